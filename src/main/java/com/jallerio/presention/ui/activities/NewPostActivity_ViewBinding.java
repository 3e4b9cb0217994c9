/*
 * Binds NewPostActivity's views by id from the inflated layout and connects the post button to
 * addPost. Each lookup throws if the id is missing or the view has another type, so the layout
 * must hold all five views.
 */
package com.jallerio.presention.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.learningcurve.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewPostActivity_ViewBinding implements Unbinder {
  public NewPostActivity_ViewBinding(final NewPostActivity target, View source) {
    target.containerView = Utils.findRequiredViewAsType(source, R.id.containerView, "field 'containerView'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etPost = Utils.findRequiredViewAsType(source, R.id.editTextPost, "field 'etPost'", EditText.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.imageViewProfile, "field 'ivProfile'", CircleImageView.class);
    // The button is looked up once as a plain View, so the same object can be cast into btnPost
    // and also given the click listener.
    View view = Utils.findRequiredView(source, R.id.post_button, "field 'btnPost' and method 'addPost'");
    target.btnPost = Utils.castView(view, R.id.post_button, "field 'btnPost'", Button.class);
    // The debouncing listener drops further clicks until the main thread re-enables it, so a fast
    // double tap calls addPost once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPost();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
