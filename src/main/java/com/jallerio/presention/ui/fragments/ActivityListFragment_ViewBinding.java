/*
 * Finds the recycler view and the empty-state container of ActivityListFragment by id and assigns
 * them to its fields. findRequiredViewAsType throws if either view is missing or has another type.
 */
package com.jallerio.presention.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.learningcurve.R;

public class ActivityListFragment_ViewBinding implements Unbinder {
  public ActivityListFragment_ViewBinding(ActivityListFragment target, View source) {
    target.activityListFragmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_list_fragment, "field 'activityListFragmentRecyclerView'", RecyclerView.class);
    target.containerEmpty = Utils.findRequiredViewAsType(source, R.id.containerEmpty, "field 'containerEmpty'", RelativeLayout.class);
  }

  /**
   * This does nothing, so the bound fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
