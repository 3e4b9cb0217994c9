/*
 * Shows a matching question: one row per fixed option, each showing the body option it was matched
 * to, plus a final hint row. The match lives in the fixed Option itself. isSelected says a match
 * exists, and getIndexSelected gives its index into bodyOptions. The adapter never changes
 * matches; a tap only reports the row's position to the ObjectListener.
 */
package com.jallerio.presention.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallerio.domain.controllers.listeners.BooleanFlagListener;
import com.jallerio.domain.controllers.listeners.ObjectListener;
import com.jallerio.domain.models.assessments.Option;
import com.learningcurve.R;

import java.util.List;

/**
 * One row per item to match, showing the answer chosen for it (the body option its indexSelected
 * points at), then the hint row. A tap on a row hands its position to the listener.
 */
public class AnswersMatchingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String title;
    private final List<Option> fixedOptions;
    private final List<Option> bodyOptions;
    private final boolean showHint;
    private final String hint;
    private final ObjectListener listener;
    private final BooleanFlagListener hintListener;

    public AnswersMatchingAdapter(String title, List<Option> fixedOptions, List<Option> bodyOptions, boolean showHint, String hint,
                                  ObjectListener listener, BooleanFlagListener hintListener) {
        this.title = title;
        this.fixedOptions = fixedOptions;
        this.bodyOptions = bodyOptions;
        this.showHint = showHint;
        this.hint = hint;
        this.listener = listener;
        this.hintListener = hintListener;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is a matching row and type 1 the hint row, which always sits at position
        // fixedOptions.size().
        return position < fixedOptions.size() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return fixedOptions.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) return new HintViewHolder(parent);
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_option, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HintViewHolder) {
            ((HintViewHolder) holder).bind(showHint, hint, hintListener);
            return;
        }
        RowHolder row = (RowHolder) holder;
        Option item = fixedOptions.get(position);
        row.title.setText(item.getTitle());
        row.answer.setVisibility(View.VISIBLE);
        // For example, a selected option with indexSelected 2 shows the title of
        // bodyOptions.get(2); an unselected one shows the choose-answer prompt.
        if (item.isSelected()) {
            row.answer.setText(bodyOptions.get(item.getIndexSelected()).getTitle());
        } else {
            row.answer.setText(R.string.label_choose_answer);
        }
        // The position is read when the tap happens, not captured at bind time, so it matches the
        // row's current place in the list.
        row.itemView.setOnClickListener(v -> listener.onItemSelected(holder.getAdapterPosition()));
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView answer;

        RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.textViewOption);
            answer = view.findViewById(R.id.textViewAnswer);
        }
    }
}
