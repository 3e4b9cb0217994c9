/*
 * Binds the wall layout to SpaceWallFragment by finding the container, refresh layout, post list
 * and empty label by id and storing each in its field. No click listeners are set here: taps go
 * through the adapter and the refresh listener that the fragment installs. A missing or wrongly
 * typed view throws during binding.
 */
package com.jallerio.presention.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.learningcurve.R;

public class SpaceWallFragment_ViewBinding implements Unbinder {
  public SpaceWallFragment_ViewBinding(SpaceWallFragment target, View source) {
    target.containerView = Utils.findRequiredViewAsType(source, R.id.spacesContainer, "field 'containerView'", CoordinatorLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainerSpaces, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listPosts, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.textViewEmptySpaces, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
