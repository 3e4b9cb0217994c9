/*
 * Binds the info screen's layout to SpaceInfoFragment: each view is found by id, cast and stored
 * in the fragment's field. The member-count and join views also get click listeners that call
 * onMemberClick and onClickSpaceJoin. A missing view, or one of the wrong type, makes the lookup
 * throw, and the quoted description names the field in the message.
 */
package com.jallerio.presention.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.learningcurve.R;

public class SpaceInfoFragment_ViewBinding implements Unbinder {
  public SpaceInfoFragment_ViewBinding(final SpaceInfoFragment target, View source) {
    target.containerView = Utils.findRequiredViewAsType(source, R.id.containerView, "field 'containerView'", CoordinatorLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainerInfo, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.space_name, "field 'name'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.space_type, "field 'type'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.space_members_count, "field 'count' and method 'onMemberClick'");
    target.count = Utils.castView(view, R.id.space_members_count, "field 'count'", TextView.class);
    // The debouncing listener drops clicks that follow one another too closely, so a double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberClick();
      }
    });
    target.description = Utils.findRequiredViewAsType(source, R.id.space_description, "field 'description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textViewSpaceJoin, "field 'textViewSpaceJoin' and method 'onClickSpaceJoin'");
    target.textViewSpaceJoin = Utils.castView(view, R.id.textViewSpaceJoin, "field 'textViewSpaceJoin'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSpaceJoin();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
