/*
 * Shows an ordering question as a draggable list of options followed by a fixed hint row. A drag
 * helper drives it through ItemMoveListener. Each onItemMove swaps two entries in the shared
 * options list, marks every option selected, updates the view and calls refresh on the
 * Refreshable. The options list itself holds the answer, so its final order is the order the user
 * chose.
 */
package com.jallerio.presention.ui.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jallerio.domain.controllers.listeners.BooleanFlagListener;
import com.jallerio.domain.controllers.listeners.DraggableViewHolder;
import com.jallerio.domain.controllers.listeners.ItemMoveListener;
import com.jallerio.domain.controllers.listeners.Refreshable;
import com.jallerio.domain.models.assessments.Option;
import com.learningcurve.R;

import java.util.Collections;
import java.util.List;

/**
 * The options in the user's order, dragged into place, then the hint row (which does not move).
 * Each move reorders the list itself and refreshes the question.
 */
public class AnswersOrderingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveListener {

    private final String title;
    private final List<Option> options;
    private final boolean showHint;
    private final String hint;
    private final Refreshable refreshable;
    private final BooleanFlagListener hintListener;

    public AnswersOrderingAdapter(String title, List<Option> options, boolean showHint, String hint,
                                  Refreshable refreshable, BooleanFlagListener hintListener) {
        this.title = title;
        this.options = options;
        this.showHint = showHint;
        this.hint = hint;
        this.refreshable = refreshable;
        this.hintListener = hintListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the hint row at position options.size(); every row before it is an option row.
        return position < options.size() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return options.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) return new HintViewHolder(parent);
        return new OptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_option, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HintViewHolder) {
            ((HintViewHolder) holder).bind(showHint, hint, hintListener);
            return;
        }
        ((OptionHolder) holder).title.setText(options.get(position).getTitle());
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // A target at or past options.size() would be the hint row, so the move is refused and the
        // hint stays last.
        if (toPosition >= options.size()) return false;
        // Swapping neighbours equals a move by one: with options A, B, C, moving 0 to 1 gives B,
        // A, C.
        Collections.swap(options, fromPosition, toPosition);
        // All options are marked selected together, so once any move happens the whole order
        // counts as answered.
        for (Option option : options) option.setSelected(true);
        notifyItemMoved(fromPosition, toPosition);
        refreshable.refresh();
        return true;
    }

    @Override
    public void onItemDismissed(int position) {
        // Redraws the row in place; the list itself is not changed.
        notifyItemChanged(position);
    }

    static class OptionHolder extends RecyclerView.ViewHolder implements DraggableViewHolder {
        final TextView title;

        OptionHolder(View view) {
            super(view);
            title = view.findViewById(R.id.textViewOption);
        }

        @Override
        public void onSelected(int position) {
            // Highlights the row while it is picked up; onClearView sets it back to transparent
            // when the drag ends.
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.placeholder));
        }

        @Override
        public void onClearView() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
