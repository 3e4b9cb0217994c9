/*
 * Serves as the final row of the answers adapters, inflating the hint layout from the parent
 * itself. Each bind resets the row to the hidden state. Taps then toggle the hint text and tell
 * the BooleanFlagListener whether it is now shown.
 */
package com.jallerio.presention.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallerio.domain.controllers.listeners.BooleanFlagListener;
import com.learningcurve.R;

/**
 * The last row of an answers list: a button that shows and hides the question's hint, or nothing
 * when the hint may not be shown.
 */
class HintViewHolder extends RecyclerView.ViewHolder {

    private final TextView button;
    private final TextView hintText;

    HintViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_hint, parent, false));
        button = itemView.findViewById(R.id.textViewHintButton);
        hintText = itemView.findViewById(R.id.textViewHint);
    }

    void bind(boolean showHint, String hint, final BooleanFlagListener listener) {
        button.setVisibility(showHint ? View.VISIBLE : View.GONE);
        hintText.setText(hint);
        // Hidden on every bind, so a rebound or recycled row starts with the hint closed and the
        // button offering to show it.
        hintText.setVisibility(View.GONE);
        button.setText(R.string.label_show_hint);
        button.setOnClickListener(v -> {
            // The current visibility decides the toggle; the listener gets true on opening and
            // false on closing.
            boolean shown = hintText.getVisibility() != View.VISIBLE;
            hintText.setVisibility(shown ? View.VISIBLE : View.GONE);
            button.setText(shown ? R.string.label_hide_hint : R.string.label_show_hint);
            listener.onFlagChanged(shown);
        });
    }
}
