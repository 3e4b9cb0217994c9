/*
 * Lists answer options as single TextView rows and bolds the one whose index was given at
 * construction. Taps are reported to an ObjectListener as the tapped row's index. The list and the
 * selected index are fixed once built, so showing a new selection needs a new adapter.
 */
package com.jallerio.presention.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallerio.domain.controllers.listeners.ObjectListener;
import com.jallerio.domain.models.assessments.Option;
import com.learningcurve.R;

import java.util.List;

/**
 * The answers a matching row can take, the current one in bold; a tap hands the answer's index to
 * the listener.
 */
public class OptionsSheetAdapter extends RecyclerView.Adapter<OptionsSheetAdapter.Holder> {

    private final Context context;
    private final List<Option> options;
    /**
     * Index into options of the current answer; a value outside 0..size-1, such as -1, leaves
     * every row in normal weight.
     */
    private final int selectedIndex;
    private final ObjectListener listener;

    public OptionsSheetAdapter(Context context, List<Option> options, int selectedIndex, ObjectListener listener) {
        this.context = context;
        this.options = options;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_sheet_option must be a TextView, because the holder casts it and uses
        // it as the label.
        return new Holder((TextView) LayoutInflater.from(context).inflate(R.layout.item_sheet_option, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(options.get(position).getTitle());
        holder.title.setTypeface(null, position == selectedIndex ? Typeface.BOLD : Typeface.NORMAL);
        // getAdapterPosition is read when the tap happens rather than captured at bind, so the
        // reported index matches the row's current place in the list.
        holder.title.setOnClickListener(v -> listener.onItemSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(TextView view) {
            super(view);
            title = view;
        }
    }
}
