/*
 * Shows one list of a course's activities, chosen by a key string in the fragment's arguments.
 * onCreateView reads that key and the parcelled Activities, then picks a plain adapter for
 * upcoming or open activities or a sectioned adapter for progress. Both adapters get this fragment
 * as their ActivitiesProvider and pull data through getActivities or getSectionedActivities. The
 * empty-state container is shown when the new adapter reports no items. The progress list joins
 * the on-time, missed and late groups in that order and puts a count heading on the first item of
 * each group.
 */
package com.jallerio.presention.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.learningcurve.R;
import com.jallerio.domain.models.unitsessionsandactivities.Activities;
import com.jallerio.domain.models.unitsessionsandactivities.CourseActivity;
import com.jallerio.contracts.ActivitiesProvider;
import com.jallerio.presention.ui.adapters.ActivityListAdapter;
import com.jallerio.presention.ui.adapters.ActivitySectionedListAdapter;
import com.jallerio.util.ResourceStrings;

import java.util.ArrayList;

public class ActivityListFragment extends BaseFragment implements ActivitiesProvider {
    @BindView(R.id.activity_list_fragment)
    RecyclerView activityListFragmentRecyclerView;

    ActivityListAdapter listAdapter;
    ActivitySectionedListAdapter sectionedAdapter;

    @BindView(R.id.containerEmpty)
    RelativeLayout containerEmpty;

    String listType;
    Activities activities;

    public ActivityListFragment() {
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list_fragment, container, false);
        ButterKnife.bind(this, view);

        // listType must be non-null because equals is called on it here and in getActivities. For
        // an unknown key no adapter is set and the empty view keeps its layout visibility.
        listType = getArguments().getString("ACTIVITIES_LIST_ITEM");
        activities = getArguments().getParcelable("ACTIVITIES");

        if(listType.equals("UPCOMING_ACTIVITIES")) {
            listAdapter = new ActivityListAdapter(this);
            activityListFragmentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            activityListFragmentRecyclerView.setAdapter(listAdapter);

            // Visibility is decided once, right after the adapter is attached. For example, an
            // empty upcomingActivities list shows containerEmpty.
            containerEmpty.setVisibility(listAdapter.getItemCount() != 0 ? View.INVISIBLE : View.VISIBLE);
        } else if(listType.equals("OPEN_ACTIVITIES")) {
            listAdapter = new ActivityListAdapter(this);
            activityListFragmentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            activityListFragmentRecyclerView.setAdapter(listAdapter);

            containerEmpty.setVisibility(listAdapter.getItemCount() != 0 ? View.INVISIBLE : View.VISIBLE);
        } else if(listType.equals("ACTIVITIES_PROGRESS")) {
            // The progress tab uses the sectioned adapter, which is fed by getSectionedActivities
            // instead of getActivities.
            sectionedAdapter = new ActivitySectionedListAdapter(this);
            activityListFragmentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            activityListFragmentRecyclerView.setAdapter(sectionedAdapter);

            // The item count here comes from getSectionedActivities.
            containerEmpty.setVisibility(sectionedAdapter.getItemCount() != 0 ? View.INVISIBLE : View.VISIBLE);
        }
        return view;
    }

    @Override
    public ArrayList<CourseActivity> getActivities() {
        // Each call selects the list by listType, so the upcoming and open branches above share
        // their setup code and differ only in this choice.
        if (listType.equals("UPCOMING_ACTIVITIES")) {
            return this.activities.upcomingActivities;
        } else if (listType.equals("OPEN_ACTIVITIES")) {
            return this.activities.openDateActivities;
        } else {
            // This returns null for the progress type, whose sectioned adapter reads
            // getSectionedActivities instead.
            return null;
        }
    }

    // The first activity of each group carries the section header title.
    @Override
    public ArrayList<CourseActivity> getSectionedActivities() {
        // Example: 2 on time, 0 missed and 3 late give 5 items. Item 0 is titled "2 " plus the
        // on-time label and item 2 is titled "3 " plus the late label. The missed group adds no
        // items and no heading.
        ArrayList<CourseActivity> sections = new ArrayList<>();
        if (this.activities.submittedOnTimeActivities.size() > 0) {
            ArrayList<CourseActivity> submittedOnTimeActivities = this.activities.submittedOnTimeActivities;
            // The title is written onto the CourseActivity held in the fragment's Activities, so
            // another call just writes the same value again. Each of the three lists must be
            // non-null, because size() is called on it.
            submittedOnTimeActivities.get(0).sectionTitle = submittedOnTimeActivities.size() + " " + ResourceStrings.getString(getHostContext(), R.string.label_on_time_activities);
            sections.addAll(submittedOnTimeActivities);
        }
        if (this.activities.missedActivities.size() > 0) {
            ArrayList<CourseActivity> missedActivities = this.activities.missedActivities;
            missedActivities.get(0).sectionTitle = missedActivities.size() + " " + ResourceStrings.getString(getHostContext(), R.string.label_missed_activities);
            sections.addAll(missedActivities);
        }
        if (this.activities.submittedLateActivities.size() > 0) {
            ArrayList<CourseActivity> submittedLateActivities = this.activities.submittedLateActivities;
            submittedLateActivities.get(0).sectionTitle = submittedLateActivities.size() + " " + ResourceStrings.getString(getHostContext(), R.string.label_late_activities);
            sections.addAll(submittedLateActivities);
        }

        return sections;
    }

    /**
     * This returns getContext(), which is null while the fragment is detached, and the string
     * lookups above use it.
     */
    public Context getHostContext() {
        return getContext();
    }

    /**
     * itemKey must be one of the three keys that onCreateView checks.
     */
    public static ActivityListFragment newInstance(Activities activities, String itemKey) {
        ActivityListFragment fragment = new ActivityListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ACTIVITIES_LIST_ITEM", itemKey);
        bundle.putParcelable("ACTIVITIES", activities);
        fragment.setArguments(bundle);
        return fragment;
    }
}
