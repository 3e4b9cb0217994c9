/*
 * Builds each tab's page on demand: positions 0 to 2 each make an ActivityListFragment over the
 * same Activities with a different list key, and every later position makes the certificates page.
 * tabCount is fixed at construction and alone decides whether the certificates page exists: 3
 * leaves it out, 4 includes it.
 */
package com.jallerio.presention.ui.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jallerio.domain.models.unitsessionsandactivities.Activities;
import com.jallerio.domain.models.unitsessionsandactivities.Certificate;

import java.util.ArrayList;

/**
 * The pages of the activities tabs, in the tabs' order: upcoming, open, progress and, when the
 * tab is there, certificates.
 */
public class ActivitiesPagerAdapter extends FragmentStatePagerAdapter {

    private final int tabCount;
    private final Activities activities;
    private final ArrayList<Certificate> certificates;

    public ActivitiesPagerAdapter(FragmentManager fragmentManager, int tabCount, Activities activities, ArrayList<Certificate> certificates) {
        // FragmentStatePagerAdapter may destroy pages away from the current one and rebuild them
        // through getItem, so getItem makes a new fragment on each call.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
        this.activities = activities;
        this.certificates = certificates;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return ActivityListFragment.newInstance(activities, "UPCOMING_ACTIVITIES");
            case 1:
                return ActivityListFragment.newInstance(activities, "OPEN_ACTIVITIES");
            case 2:
                return ActivityListFragment.newInstance(activities, "ACTIVITIES_PROGRESS");
            default:
                // Every position from 3 on lands here; the pager asks only up to tabCount - 1.
                return CourseCertificatesFragment.newInstance(certificates);
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
