/*
 * Finds the empty-message text, the coordinator container, the refresh layout and the recycler
 * view of AnnouncementsFragment by id and assigns them to its fields. findRequiredViewAsType
 * throws if any view is missing or has another type. Every id used here must therefore exist in
 * the layout that onCreateView inflates.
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

public class AnnouncementsFragment_ViewBinding implements Unbinder {
  public AnnouncementsFragment_ViewBinding(AnnouncementsFragment target, View source) {
    target.tvEmptyAnnouncements = Utils.findRequiredViewAsType(source, R.id.textViewEmptyAnnouncements, "field 'tvEmptyAnnouncements'", TextView.class);
    target.containerView = Utils.findRequiredViewAsType(source, R.id.announcementsContainer, "field 'containerView'", CoordinatorLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainerAnnouncements, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rvAnnouncements = Utils.findRequiredViewAsType(source, R.id.listAnnouncements, "field 'rvAnnouncements'", RecyclerView.class);
  }

  /**
   * This does nothing, so the fragment's fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
