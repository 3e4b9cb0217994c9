/*
 * Shows a course's activities as tabs over a view pager, with a fourth certificates tab when the
 * certificate flag is set. onCreateView reads the course id and flag that newInstance stored, adds
 * the tabs, hides them and shows the spinner, then asks the presenter to load the data. The
 * presenter answers through showActivities or showActivitiesAndCertificates. Each of these stops
 * the spinner, reveals the tabs, stores the data and calls setupTabs, which builds the pager
 * adapter from the current tab count and links tab and page selection both ways.
 */
package com.jallerio.presention.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.learningcurve.R;
import com.jallerio.domain.models.unitsessionsandactivities.Activities;
import com.jallerio.domain.models.unitsessionsandactivities.Certificate;
import com.jallerio.presenter.activities.ActivitiesPresenter;
import com.jallerio.presenter.activities.ActivitiesPresenterImpl;
import com.jallerio.contracts.ActivitiesView;

import java.util.ArrayList;

public class ActivitiesTabDetailsFragment extends BaseFragment implements ActivitiesView {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Set only by the presenter callbacks and read only by setupTabs.
     */
    Activities activities;
    ArrayList<Certificate> certificates;

    /**
     * Taken from the arguments in onCreateView and passed to the presenter's load call.
     */
    int courseId;

    private ActivitiesPresenter presenter;

    /**
     * getBoolean returns false for a missing key, so this Boolean is never null when it is unboxed
     * in the if below.
     */
    Boolean certificateEnabled;

    public ActivitiesTabDetailsFragment() {
    }

    @Override
    protected View getContentView() {
        // Returns null because this fragment inflates its own layout in onCreateView.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_activities, container, false);
        ButterKnife.bind(this, view);
        // The swipe gesture is off, so the refresh layout serves only as a loading spinner, which
        // is set below and cleared by the presenter callbacks.
        refreshLayout.setEnabled(false);

        // getArguments() is non-null only when the fragment was built by newInstance, and these
        // keys must match the ones it uses.
        courseId = getArguments().getInt("COURSE_ID_KEY");

        certificateEnabled = getArguments().getBoolean("Is_CERTIFICATE_ENABLE");

        // The order in which tabs are added is the order of pager positions, because onTabSelected
        // passes tab.getPosition() straight to setCurrentItem: 0 upcoming, 1 open, 2 progress,
        // then 3 certificates when enabled.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.upcoming_activities)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.open_activities)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.activities_progress)));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setScrollContainer(true);
        // The tabs stay hidden until showActivities or showActivitiesAndCertificates makes them
        // visible.
        tabLayout.setVisibility(View.GONE);

        refreshLayout.setRefreshing(true);

        // The presenter gets this fragment as its view, so its results come back through
        // showActivities or showActivitiesAndCertificates.
        presenter = new ActivitiesPresenterImpl(getContext(), this);

        if (certificateEnabled) {

            // The tab is added before the load starts, so setupTabs later sees a tab count of 4
            // rather than 3.
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.label_certificates)));
            presenter.loadActivitiesAndCertificates(courseId);
        } else {
            presenter.loadActivities(courseId);
        }
        return view;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showActivities(Activities activities) {
        refreshLayout.setRefreshing(false);
        tabLayout.setVisibility(View.VISIBLE);

        // certificates keeps its previous value, which is null unless
        // showActivitiesAndCertificates ran first.
        this.activities = activities;
        setupTabs();
    }

    @Override
    public void showActivitiesAndCertificates(Activities activities, ArrayList<Certificate> certificates) {
        refreshLayout.setRefreshing(false);
        tabLayout.setVisibility(View.VISIBLE);

        this.certificates = certificates;
        this.activities = activities;
        setupTabs();
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener retryListener) {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onUnauthorized() {
    }

    private void setupTabs() {
        // The tab count (3 or 4) is what tells the adapter how many pages to build.
        ActivitiesPagerAdapter adapter = new ActivitiesPagerAdapter
                (getFragmentManager(), tabLayout.getTabCount(), activities, certificates);
        viewPager.setAdapter(adapter);
        // Swiping the pager moves the tab indicator, and the tab listener below does the reverse
        // by selecting the pager item at the tapped tab's position.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The bundle keys here must match the ones read in onCreateView.
     */
    public static ActivitiesTabDetailsFragment newInstance(int courseId, boolean certificateEnabled) {
        ActivitiesTabDetailsFragment fragment = new ActivitiesTabDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("COURSE_ID_KEY", courseId);
        bundle.putBoolean("Is_CERTIFICATE_ENABLE", certificateEnabled);
        fragment.setArguments(bundle);
        return fragment;
    }
}
