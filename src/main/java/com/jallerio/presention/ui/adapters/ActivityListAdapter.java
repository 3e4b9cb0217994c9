/*
 * Lists course activities from an ActivitiesProvider in a RecyclerView. The list is taken from the
 * provider once, in the constructor. Each row is drawn by the ViewHolder's bind, which
 * ActivitySectionedListAdapter reuses for its own rows.
 */
package com.jallerio.presention.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.learningcurve.R;
import com.jallerio.contracts.ActivitiesProvider;
import com.jallerio.domain.models.unitsessionsandactivities.CourseActivity;

import java.util.ArrayList;

/**
 * The provider's activities (upcoming or open), each with its due date.
 */
public class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.ViewHolder> {

    /**
     * Fetched once, so a new list from the provider is never picked up, and later edits to this
     * list show only after the owner notifies the adapter.
     */
    private final ArrayList<CourseActivity> activities;

    public ActivityListAdapter(ActivitiesProvider provider) {
        this.activities = provider.getActivities();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(activities.get(position));
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    /**
     * Package-visible so the sectioned adapter can build and bind the same row layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textViewSection;
        final TextView textViewTitle;
        final TextView textViewDueDate;

        ViewHolder(View itemView) {
            super(itemView);
            textViewSection = itemView.findViewById(R.id.textViewActivitySection);
            textViewTitle = itemView.findViewById(R.id.textViewActivityTitle);
            textViewDueDate = itemView.findViewById(R.id.textViewActivityDueDate);
        }

        /** The section header shows only on an activity that carries one. */
        void bind(CourseActivity activity) {
            textViewSection.setText(activity.sectionTitle);
            // Visibility is set on every bind because holders are recycled: a row reused for an
            // activity with no section must hide the header left by the previous one.
            textViewSection.setVisibility(activity.sectionTitle == null ? View.GONE : View.VISIBLE);
            textViewTitle.setText(activity.title);
            // The due date is passed as given into the label_activity_due format string, with no
            // reformatting here.
            textViewDueDate.setText(itemView.getContext().getString(R.string.label_activity_due, activity.dueDate));
        }
    }
}
