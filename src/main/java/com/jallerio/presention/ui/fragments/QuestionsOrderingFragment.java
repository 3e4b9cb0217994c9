/*
 * Shows an ordering question whose options the user rearranges by dragging. newInstance puts the
 * question and read-only flag into the arguments and keeps the controller in a field; onCreate
 * reads the arguments, and onCreateView binds the views and calls populateAnswers. That method
 * restores a saved order into the option titles, builds the adapter over the question body's
 * option list and attaches drag handling only on editable pages. refresh resets the shared
 * controller, and onFlagChanged scrolls the list toward its end.
 */
package com.jallerio.presention.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.learningcurve.R;
import com.jallerio.domain.controllers.listeners.AnswersOrderingTouchCallback;
import com.jallerio.domain.controllers.listeners.BooleanFlagListener;
import com.jallerio.domain.controllers.listeners.Refreshable;
import com.jallerio.domain.controllers.listeners.StringProvider;
import com.jallerio.domain.models.assessments.Question;
import com.jallerio.presention.ui.activities.QuestionsActivity;
import com.jallerio.presention.ui.adapters.AnswersOrderingAdapter;
import com.jallerio.util.AppUtils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class QuestionsOrderingFragment extends QuestionBaseFragment implements Refreshable, BooleanFlagListener {
    @BindView(R.id.questionTypeTextView)
    TextView questionTypeTextView;

    @BindView(R.id.textViewScore)
    TextView textViewScore;
    @BindView(R.id.textViewQNo)
    TextView textViewQNo;
    @BindView(R.id.recycler_view_ordering)
            RecyclerView recyclerView;
    /**
     * Stays null on read-only pages, where no drag handling is attached.
     */
    private ItemTouchHelper touchHelper;
    private Question question;
    /**
     * Gives the page title and is reset by refresh; onAttach restores it after recreation.
     */
    private StringProvider controller;
    private boolean readOnly;
    AnswersOrderingAdapter adapter;
    @BindView(R.id.title)
    TextView title;

    private void populateAnswers() {
        questionTypeTextView.setText(getString(R.string.reorder));

        textViewQNo.setText(controller.getTitle());
        textViewScore.setText(String.format(Locale.getDefault(), getString(R.string.score), question.getScore()));

        // A saved answer is a JSON array of titles in the chosen order; entry i becomes the title
        // of option i and marks it selected, so the list opens in the saved order. A malformed
        // string is only logged.
        if (question.getAnswerText() != null) {
            try {
                JSONArray arr = new JSONArray(question.getAnswerText());
                for (int i = 0; i < arr.length(); i++) {
                    question.getQuestionBody().getOptions().get(i).setTitle(arr.get(i).toString());
                    question.getQuestionBody().getOptions().get(i).setSelected(true);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Hints show only when the question allows them and the page is editable; the fragment is
        // passed for both remaining listener parameters.
        adapter = new AnswersOrderingAdapter(question.getTitle(), question.getQuestionBody().getOptions(),
                question.isShowHint() && !readOnly, question.getHint(), this, this);

        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // Drag to reorder only when answers may still be changed
        if (!readOnly) {
            // The touch callback works on the same adapter the list shows.
            AnswersOrderingTouchCallback callback = new AnswersOrderingTouchCallback(adapter);
            touchHelper = new ItemTouchHelper(callback);

            touchHelper.attachToRecyclerView(recyclerView);
        }
    }

    public static QuestionsOrderingFragment newInstance(Question question, boolean readOnly, StringProvider controller) {

        QuestionsOrderingFragment fragment = new QuestionsOrderingFragment();
        // The controller is kept only in this field and not in the arguments, so a recreated
        // fragment gets it back in onAttach.
        fragment.controller = controller;
        Bundle args = new Bundle();
        args.putParcelable("Question", question);
        args.putBoolean("readOnly", readOnly);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void refresh() {
        controller.reset();
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    public void onFlagChanged(boolean value) {
        if (value) {
            // The target is two positions past the option count; with five options that is
            // position 7.
            recyclerView.smoothScrollToPosition(question.getQuestionBody().getOptions().size() + 2);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            question = getArguments().getParcelable("Question");
            readOnly = getArguments().getBoolean("readOnly");
        }
    }

    // A page the system recreates takes its host's controller again
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (controller == null && context instanceof QuestionsActivity) {
            controller = ((QuestionsActivity) context).getPages();
        }
    }

    // Inflate the layout for this fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the same layout as the matching question.
        View v = inflater.inflate(R.layout.question_ordering_response, container, false);
        ButterKnife.bind(this, v);

        title.setText(AppUtils.htmlToPlainText(question.getTitle()));

        // question must already be set by onCreate, and populateAnswers needs the bound views, so
        // it runs after binding.
        bindQuestion(question);
        populateAnswers();
        return v;
    }


}
