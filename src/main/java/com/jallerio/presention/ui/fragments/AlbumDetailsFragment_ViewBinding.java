/*
 * Finds the container, refresh layout, recycler view and empty-message text of
 * AlbumDetailsFragment by id in the inflated view and assigns them to its fields.
 * findRequiredViewAsType throws if any of these views is missing or has the wrong type, so the
 * layout must contain all four ids.
 */
package com.jallerio.presention.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.learningcurve.R;

public class AlbumDetailsFragment_ViewBinding implements Unbinder {
  public AlbumDetailsFragment_ViewBinding(AlbumDetailsFragment target, View source) {
    target.containerView = Utils.findRequiredViewAsType(source, R.id.containerView, "field 'containerView'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainerPhoto, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
  }

  /**
   * This does nothing, so the fragment keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
