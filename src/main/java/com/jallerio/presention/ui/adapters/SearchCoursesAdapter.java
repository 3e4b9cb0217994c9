/*
 * Lists courses by name in stock single-line rows and hands the tapped course to the listener. The
 * adapter keeps its own copy of the starting list. Later changes go through setItems, which
 * replaces everything, or addItems, which appends, for example a further page of results; both
 * refresh the whole list.
 */
package com.jallerio.presention.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallerio.domain.controllers.listeners.ObjectListener;
import com.jallerio.domain.models.course_catalogue.CoursesItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The courses found in the catalogue; a tap hands the course to the listener.
 */
public class SearchCoursesAdapter extends RecyclerView.Adapter<SearchCoursesAdapter.Holder> {

    private final Context context;
    private final List<CoursesItem> courses;
    private final ObjectListener listener;

    public SearchCoursesAdapter(Context context, List<CoursesItem> courses, ObjectListener listener) {
        this.context = context;
        // Copied so that clearing in setItems never empties the caller's list.
        this.courses = new ArrayList<>(courses);
        this.listener = listener;
    }

    public void setItems(List<CoursesItem> items) {
        courses.clear();
        // setItems clears without notifying, and addItems then sends one notifyDataSetChanged
        // covering both steps.
        addItems(items);
    }

    public void addItems(List<CoursesItem> items) {
        courses.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder((TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final CoursesItem course = courses.get(position);
        holder.name.setText(course.getName());
        // The course is captured at bind time, and the listener is replaced on every bind of a
        // recycled row.
        holder.name.setOnClickListener(v -> listener.onItemSelected(course));
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
