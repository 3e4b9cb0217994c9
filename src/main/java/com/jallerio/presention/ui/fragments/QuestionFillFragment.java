/*
 * Shows one fill-in-the-blanks question and restores any answer already saved for it. The
 * arguments Bundle carries the question and graded flag into onCreate, and onCreateView binds the
 * views and calls populateViews, which writes saved answers into the options and hands them to an
 * AnswersFillAdapter. The fragment passes itself to the adapter as both its StringProvider and its
 * BooleanFlagListener. Adapter callbacks therefore reach reset, which forwards to the host's
 * listener, and onFlagChanged, which scrolls the list. questionListener must be set by newInstance
 * or onAttach before onCreateView runs, since populateViews reads the page title from it.
 */
package com.jallerio.presention.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.learningcurve.R;
import com.jallerio.domain.controllers.listeners.BooleanFlagListener;
import com.jallerio.domain.controllers.listeners.StringProvider;
import com.jallerio.domain.models.assessments.Question;
import com.jallerio.presention.ui.activities.QuestionsActivity;
import com.jallerio.presention.ui.adapters.AnswersFillAdapter;
import com.jallerio.util.AppUtils;

import java.util.Locale;

public class QuestionFillFragment extends QuestionBaseFragment implements StringProvider, BooleanFlagListener {
    private AnswersFillAdapter adapter;
    private Question question;
    /**
     * Host callback, set by newInstance or, after the system recreates the page, by onAttach from
     * the QuestionsActivity pages.
     */
    private StringProvider questionListener;
    /**
     * When true, the adapter runs in graded mode and the hint is turned off whatever isShowHint
     * says.
     */
    private boolean graded;


    /**
     * The question and the graded flag travel in the arguments Bundle. The listener is this
     * instance's own; a page the system recreates takes it from its host again in onAttach.
     */
    public static QuestionFillFragment newInstance(Question question, boolean graded, StringProvider questionListener) {
        QuestionFillFragment fragment = new QuestionFillFragment();
        fragment.questionListener = questionListener;
        Bundle args = new Bundle();
        args.putParcelable("Question", question);
        args.putBoolean("graded", graded);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recycler_view_fill)
    RecyclerView recyclerView;

    @BindView(R.id.title)
    TextView titleTextView;

    @BindView(R.id.questionTypeTextView)
    TextView questionTypeTextView;

    @BindView(R.id.textViewScore)
    TextView textViewScore;

    @BindView(R.id.textViewQNo)
    TextView textViewQNo;

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            question = getArguments().getParcelable("Question");
            graded = getArguments().getBoolean("graded");
        }
    }

    // A page the system recreates takes its host's listener again
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (questionListener == null && context instanceof QuestionsActivity) {
            questionListener = ((QuestionsActivity) context).getPages();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.question_fill, container, false);
        ButterKnife.bind(this, view);
        // The title arrives as HTML and is shown as plain text.
        titleTextView.setText(AppUtils.htmlToPlainText(question.getTitle()));

        questionTypeTextView.setText(getString(R.string.fill_the_blanks));


        // populateViews runs after bindQuestion and relies on the views that ButterKnife bound
        // above.
        bindQuestion(question);
        populateViews();
        return view;
    }

    private void populateViews() {
        // The question number text comes from the host listener, not from this fragment's own
        // getTitle.
        textViewQNo.setText(questionListener.getTitle());
        textViewScore.setText(String.format(Locale.getDefault(), getString(R.string.score), question.getScore()));
        if (question.getAnswerText() != null) {
            // The saved answer holds one entry per blank, separated by '|'
            String[] answers = question.getAnswerText().split("\\|");
            // Example: "red|blue" gives two entries, written into option 0 and option 1.
            // String.split drops trailing empty entries, so "red|" fills only option 0. Each entry
            // needs an option at the same index.
            for (int i = 0; i < answers.length; i++) {
                question.getBody().getOptions().get(i).setTitle(answers[i]);
            }
            // Notifies the host listener once the saved answers are in the options.
            questionListener.reset();
        }
        // The adapter works on these same option objects and receives this fragment twice, as its
        // StringProvider and as its BooleanFlagListener.
        adapter = new AnswersFillAdapter(question.getTitle(), question.getBody().getOptions(), graded, question.isShowHint() && !graded, question.getHint(),this,this);
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public String getTitle() {
        // The adapter gets this fixed dash whenever it asks this provider for a title.
        return "-";
    }

    @Override
    public void reset() {
        questionListener.reset();
    }

    @Override
    public void onFlagChanged(boolean flag) {
        if (flag) {
            // Scrolls to the option count plus two; for example, 4 options give position 6. A
            // false flag does nothing.
            recyclerView.smoothScrollToPosition(question.getBody().getOptions().size() + 2);
        }
    }
}
