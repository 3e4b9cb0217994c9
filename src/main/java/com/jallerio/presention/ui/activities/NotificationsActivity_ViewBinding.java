/*
 * Fills NotificationsActivity's five bound view fields by id from the inflated layout. Each lookup
 * throws if the id is absent or the view has a different type, so the layout used in onCreate must
 * contain all of them, including the RTLViewPager.
 */
package com.jallerio.presention.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dision.android.rtlviewpager.RTLViewPager;
import com.google.android.material.tabs.TabLayout;
import com.learningcurve.R;

public class NotificationsActivity_ViewBinding implements Unbinder {
  public NotificationsActivity_ViewBinding(NotificationsActivity target, View source) {
    target.containerView = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'containerView'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerUpdates, "field 'viewPager'", RTLViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabsUpdates, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewToolTitle = Utils.findRequiredViewAsType(source, R.id.textViewToolTitle, "field 'textViewToolTitle'", TextView.class);
  }

  @Override
  public void unbind() {
  }

}
