/*
 * Shows catalogue categories as a single-choice toggle: tapping a row selects it, tapping the
 * selected row clears the selection, and the listener is told on every tap. The selection lives in
 * the public selectedCategory field, which callers can read through the getters or set directly.
 * Rows are bolded by comparing them against that field.
 */
package com.jallerio.presention.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallerio.domain.controllers.listeners.ObjectListener;
import com.jallerio.domain.models.course_catalogue.CourseDetails.Subject;
import com.learningcurve.R;

import java.util.List;

/**
 * The catalogue's categories; a tap selects a category (or clears it when tapped again) and tells
 * the listener.
 */
public class SearchCategoriesAdapter extends RecyclerView.Adapter<SearchCategoriesAdapter.Holder> {

    private final Context context;
    private final List<Subject> categories;
    private final ObjectListener listener;
    /**
     * Null means no category is selected. Bolding compares by reference, so a row is bold only if
     * this field is that exact object from categories.
     */
    public Subject selectedCategory;

    public SearchCategoriesAdapter(Context context, List<Subject> categories, ObjectListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    public Subject getSelectedCategory() {
        return selectedCategory;
    }

    /** The selected category's id, or null when none is selected. */
    public Integer getSelectedCategoryId() {
        return selectedCategory == null ? null : selectedCategory.id;
    }

    public int getSelectedPosition() {
        // indexOf matches by equals. The result is -1 when nothing is selected and the list holds
        // no null, and also when the selection is not in the list.
        return categories.indexOf(selectedCategory);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder((TextView) LayoutInflater.from(context).inflate(R.layout.item_search_category, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Subject category = categories.get(position);
        holder.name.setText(category.name);
        holder.name.setTypeface(null, category == selectedCategory ? Typeface.BOLD : Typeface.NORMAL);
        holder.name.setOnClickListener(v -> {
            // Example: tapping A selects A, tapping A again sets null, and tapping B while A is
            // selected moves the selection to B. The listener always receives the tapped category,
            // even when it was just cleared, so the new state must be read from
            // getSelectedCategory.
            selectedCategory = category == selectedCategory ? null : category;
            // Rebinds every row, so both the old and the new bold row update before the listener
            // runs.
            notifyDataSetChanged();
            listener.onItemSelected(category);
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
