/*
 * Assigns GenericActivity's toolbar and title fields from the given root view by id, failing with
 * the quoted field name when a view is missing or has another type.
 */
package com.jallerio.presention.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.learningcurve.R;

public class GenericActivity_ViewBinding implements Unbinder {
  public GenericActivity_ViewBinding(GenericActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewToolTitle = Utils.findRequiredViewAsType(source, R.id.textViewToolTitle, "field 'textViewToolTitle'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
