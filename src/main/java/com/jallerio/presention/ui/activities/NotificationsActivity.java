/*
 * Screen with two swipeable tabs, notifications first and announcements second, whose toolbar
 * title follows the selected page. Opening it clears the notifications this app has shown in the
 * system tray. While resumed, it listens on the default EventBus for count events and shows each
 * count as a badge on the matching tab. It also calls BaseActivity.scheduleNotifications on resume
 * and cancelNotifications on pause. The tab indexes 0 and 1 used by the event handlers rely on the
 * order in which the adapter builds its fragments.
 */
package com.jallerio.presention.ui.activities;

import android.app.NotificationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dision.android.rtlviewpager.RTLViewPager;
import com.google.android.material.tabs.TabLayout;
import com.learningcurve.R;
import com.jallerio.domain.interactors.events.AnnouncementsCountEvent;
import com.jallerio.domain.interactors.events.NotificationsCountEvent;
import com.jallerio.presention.ui.fragments.AnnouncementsFragment;
import com.jallerio.presention.ui.fragments.NotificationsFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationsActivity extends BaseActivity {
	private NotificationsPagerAdapter pagerAdapter;
	@BindView(R.id.tabsUpdates)
	TabLayout tabLayout;

	@BindView(R.id.main_content)
	LinearLayout containerView;

	@BindView(R.id.viewPagerUpdates)
	RTLViewPager viewPager;

	@BindView(R.id.textViewToolTitle)
	TextView textViewToolTitle;

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@Override
	protected View getSnackbarParentView() {
		return containerView;
	}

	/**
	 * Takes the fragment at the current page from the adapter's own list, sets the title to match
	 * and marks that fragment visible. Any other fragment type leaves both the title and the hint
	 * unchanged.
	 */
	public void updateToolbarTitle() {
		// Guards calls made before ButterKnife.bind fills the field.
		if (viewPager != null) {
			Fragment fragment = ((NotificationsPagerAdapter) viewPager.getAdapter())
					.getItem(viewPager.getCurrentItem());
			if (fragment instanceof NotificationsFragment) {
				textViewToolTitle.setText(R.string.tab_title_notifications);
			} else if (fragment instanceof AnnouncementsFragment) {
				textViewToolTitle.setText(R.string.tab_title_announcement);
			} else {
				return;
			}
			fragment.setUserVisibleHint(true);
		}
	}

	/**
	 * Builds the two fragments once and keeps them, so getItem returns the same instance for a
	 * position each time. Position 0 is notifications and 1 is announcements.
	 */
	public class NotificationsPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> fragments;

		public NotificationsPagerAdapter(FragmentManager fm) {
			super(fm);
			fragments = new ArrayList<Fragment>();
			fragments.add(NotificationsFragment.newInstance());
			fragments.add(AnnouncementsFragment.newInstance());
		}

		@Override
		public int getCount() {
			return fragments != null ? fragments.size() : 0;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The title is chosen by the fragment's type and matches the toolbar titles in
			// updateToolbarTitle; an unknown type gets no title.
			if (fragments.get(position) instanceof NotificationsFragment)
				return NotificationsActivity.this
						.getString(R.string.tab_title_notifications);
			else if (fragments.get(position) instanceof AnnouncementsFragment)
				return NotificationsActivity.this
						.getString(R.string.tab_title_announcement);
			else
				return null;
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNotificationsEvent(NotificationsCountEvent event) {
		// A null, zero or negative count removes the badge. For example, a count of 3 shows 3 on
		// the first tab, and a later count of 0 clears it.
		if (event.getCount() != null && event.getCount() > 0) {
			tabLayout.getTabAt(0).getOrCreateBadge().setNumber(event.getCount());
		} else {
			tabLayout.getTabAt(0).removeBadge();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAnnouncementsEvent(AnnouncementsCountEvent event) {
		// Same rule as onNotificationsEvent, applied to the announcements tab at index 1.
		if (event.getCount() != null && event.getCount() > 0) {
			tabLayout.getTabAt(1).getOrCreateBadge().setNumber(event.getCount());
		} else {
			tabLayout.getTabAt(1).removeBadge();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_updates);
		ButterKnife.bind(this);

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The first page is notifications, so the title starts there; onPageSelected keeps it in
		// step afterwards.
		textViewToolTitle.setText(R.string.tab_title_notifications);

		pagerAdapter = new NotificationsPagerAdapter(getSupportFragmentManager());
		// With a limit equal to the page count, 2 here, neither fragment is torn down when the
		// user swipes away.
		viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
		viewPager.setAdapter(pagerAdapter);

		// getSystemService can return null, hence the check before cancelAll.
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (notificationManager != null) {
			notificationManager.cancelAll();
		}

		// Creates one tab per adapter page, in adapter order, which the badge handlers index into.
		tabLayout.setupWithViewPager(viewPager);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			};

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			};

			@Override
			public void onPageSelected(int position) {
				updateToolbarTitle();
			};

		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Events arrive only between onResume and onPause, and on the main thread as the Subscribe
		// annotations ask, so badge handlers can change views directly.
		EventBus.getDefault().register(this);
		BaseActivity.scheduleNotifications(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
		BaseActivity.cancelNotifications(this);
	}

}
