/*
 * Fills PhotoDetailsActivity's containerView, the snackbar parent, from the layout, and throws if
 * no FrameLayout with that id is present.
 */
package com.jallerio.presention.ui.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.learningcurve.R;

public class PhotoDetailsActivity_ViewBinding implements Unbinder {
  public PhotoDetailsActivity_ViewBinding(PhotoDetailsActivity target, View source) {
    target.containerView = Utils.findRequiredViewAsType(source, R.id.containerView, "field 'containerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
