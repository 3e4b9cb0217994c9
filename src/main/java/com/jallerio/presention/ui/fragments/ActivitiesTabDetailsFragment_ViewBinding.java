/*
 * Finds the tab layout, view pager and refresh layout of ActivitiesTabDetailsFragment by id in the
 * inflated view and assigns them to its fields. findRequiredViewAsType throws if a view is missing
 * or has another type.
 */
package com.jallerio.presention.ui.fragments;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.learningcurve.R;

public class ActivitiesTabDetailsFragment_ViewBinding implements Unbinder {
  public ActivitiesTabDetailsFragment_ViewBinding(ActivitiesTabDetailsFragment target, View source) {
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * This does nothing, so the fragment's fields keep their view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
