/*
 * Shows a fixed palette of nine colour resources as swatches in a RecyclerView. Each bind resolves
 * the resource to a colour value and gives that same value to the swatch background and to the
 * click handler. The OnColorSelectedListener therefore receives a resolved colour int, not a
 * resource id.
 */
package com.jallerio.presention.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.learningcurve.R;

/**
 * The brush colours to pick from; a tap hands the colour to the listener.
 */
public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.Holder> {

    /**
     * Resource ids; their order is the swatch order and their count sets getItemCount.
     */
    private static final int[] COLORS = {R.color.picker_1, R.color.picker_2, R.color.picker_3, R.color.picker_4,
            R.color.picker_5, R.color.picker_6, R.color.picker_7, R.color.picker_8, R.color.picker_9};

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final Context context;
    private final OnColorSelectedListener listener;

    public ColorPickerAdapter(Context context, OnColorSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Resolved on each bind against the adapter's context, so the value follows that context's
        // resources.
        int color = ContextCompat.getColor(context, COLORS[position]);
        holder.itemView.findViewById(R.id.viewColor).setBackgroundColor(color);
        holder.itemView.setOnClickListener(v -> listener.onColorSelected(color));
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
