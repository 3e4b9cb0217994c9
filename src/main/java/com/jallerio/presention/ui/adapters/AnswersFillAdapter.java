/*
 * Shows one editable row per Option for a fill-in-the-blank question, plus a final hint row from
 * HintViewHolder. Typing writes straight into the Option: its title becomes the typed text and it
 * is marked selected. The StringProvider is then reset. The list always has options.size() + 1
 * items with the hint last, and editing is disabled when graded is true.
 */
package com.jallerio.presention.ui.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallerio.domain.controllers.listeners.BooleanFlagListener;
import com.jallerio.domain.controllers.listeners.StringProvider;
import com.jallerio.domain.models.assessments.Option;
import com.learningcurve.R;

import java.util.List;

/**
 * One row per blank, where the user types the answer into the option's title, then the hint row.
 * Graded blanks are read-only.
 */
public class AnswersFillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_BLANK = 0;
    private static final int TYPE_HINT = 1;

    private final String title;
    private final List<Option> options;
    private final boolean graded;
    private final boolean showHint;
    private final String hint;
    private final StringProvider provider;
    private final BooleanFlagListener hintListener;

    public AnswersFillAdapter(String title, List<Option> options, boolean graded, boolean showHint, String hint,
                              StringProvider provider, BooleanFlagListener hintListener) {
        this.title = title;
        this.options = options;
        this.graded = graded;
        this.showHint = showHint;
        this.hint = hint;
        this.provider = provider;
        this.hintListener = hintListener;
    }

    @Override
    public int getItemViewType(int position) {
        // With three options, positions 0 to 2 are blanks and position 3 is the hint row.
        return position < options.size() ? TYPE_BLANK : TYPE_HINT;
    }

    @Override
    public int getItemCount() {
        return options.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HINT) return new HintViewHolder(parent);
        return new BlankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_fill, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HintViewHolder) {
            ((HintViewHolder) holder).bind(showHint, hint, hintListener);
            return;
        }
        BlankHolder blank = (BlankHolder) holder;
        blank.option = options.get(position);
        // Blanks are numbered from one, so position 0 shows as blank 1.
        blank.label.setText(blank.label.getContext().getString(R.string.label_blank, position + 1));
        // The holder is its own watcher. Removing it first stops the setText below from firing
        // afterTextChanged, which would otherwise mark the option selected and reset the provider
        // just because the row was shown.
        blank.answer.removeTextChangedListener(blank);
        blank.answer.setText(blank.option.getTitle());
        blank.answer.setEnabled(!graded);
        // Re-added after the text is set, so only the user's edits reach the option now held in
        // option.
        blank.answer.addTextChangedListener(blank);
    }

    /**
     * Non-static so that afterTextChanged can reach the adapter's provider.
     */
    private class BlankHolder extends RecyclerView.ViewHolder implements TextWatcher {
        final TextView label;
        final EditText answer;
        Option option;

        BlankHolder(android.view.View view) {
            super(view);
            label = view.findViewById(R.id.textViewBlank);
            answer = view.findViewById(R.id.editTextAnswer);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Writes into whichever Option the last bind assigned; bind sets that field before
         * attaching the watcher.
         */
        @Override
        public void afterTextChanged(Editable s) {
            option.setTitle(s.toString());
            option.setSelected(true);
            provider.reset();
        }
    }
}
