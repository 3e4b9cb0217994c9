/*
 * Shows the provider's sectioned activity list with ActivityListAdapter's row holder and layout,
 * so each row looks like one in the plain list. Group headers appear on whichever items the
 * provider gives a sectionTitle; this adapter does no grouping itself.
 */
package com.jallerio.presention.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.learningcurve.R;
import com.jallerio.contracts.ActivitiesProvider;
import com.jallerio.domain.models.unitsessionsandactivities.CourseActivity;

import java.util.ArrayList;

/**
 * The progress tab: the provider's activities in groups (on time, missed, late), the first of
 * each group under the group's header.
 */
public class ActivitySectionedListAdapter extends RecyclerView.Adapter<ActivityListAdapter.ViewHolder> {

    private final ArrayList<CourseActivity> activities;

    public ActivitySectionedListAdapter(ActivitiesProvider provider) {
        // Taken once at construction; grouping and order are whatever getSectionedActivities
        // returns.
        this.activities = provider.getSectionedActivities();
    }

    @Override
    public ActivityListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityListAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(ActivityListAdapter.ViewHolder holder, int position) {
        holder.bind(activities.get(position));
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }
}
