/*
 * Binds the four view fields of NotificationsFragment from the inflated layout. No click handlers
 * are set; the fragment adds its refresh and scroll listeners itself in onCreateView.
 */
package com.jallerio.presention.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.learningcurve.R;

public class NotificationsFragment_ViewBinding implements Unbinder {
  public NotificationsFragment_ViewBinding(final NotificationsFragment fragment, View source) {
    // Each lookup fails if the id is missing from the layout or has another type; the quoted text
    // names the field in that error.
    fragment.tvEmptyNotifications = butterknife.internal.Utils.findRequiredViewAsType( source,R.id.textViewEmptyNotifications, "field 'tvEmptyNotifications'", TextView.class);
    fragment.containerView = butterknife.internal.Utils.findRequiredViewAsType( source,R.id.notificationsContainer, "field 'containerView'", CoordinatorLayout.class);
    fragment.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType( source,R.id.swipeContainerNotifications, "field 'refreshLayout'", SwipeRefreshLayout.class);
    fragment.rvNotifications = butterknife.internal.Utils.findRequiredViewAsType( source,R.id.listNotifications, "field 'rvNotifications'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
