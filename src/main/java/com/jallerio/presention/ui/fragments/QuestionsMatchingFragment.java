/*
 * Shows a matching question, where each fixed row is paired with one of the candidate answers and
 * the user changes a pairing through a bottom sheet. newInstance puts the question and read-only
 * flag into the arguments, onCreate reads them, and onCreateView binds the views, takes three
 * option lists from the question and calls populateAnswers. populateAnswers restores a saved
 * answer and builds the list. A row tap reaches onItemSelected, which opens the sheet; a pick runs
 * swapOptions so two rows exchange answers, then resets the controller and redraws. The lists stay
 * in step: each row's indexSelected in fixedOptions points into bodyOptions, and options holds
 * that candidate's title and selected flag for the row.
 */
package com.jallerio.presention.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.learningcurve.R;
import com.jallerio.domain.controllers.listeners.BooleanFlagListener;
import com.jallerio.domain.controllers.listeners.ObjectListener;
import com.jallerio.domain.controllers.listeners.StringProvider;
import com.jallerio.domain.models.assessments.Option;
import com.jallerio.domain.models.assessments.Question;
import com.jallerio.presention.ui.activities.QuestionsActivity;
import com.jallerio.presention.ui.adapters.AnswersMatchingAdapter;
import com.jallerio.presention.ui.adapters.OptionsSheetAdapter;
import com.jallerio.presention.ui.custom.SpacingItemDecoration;
import com.jallerio.util.AppUtils;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class QuestionsMatchingFragment extends QuestionBaseFragment implements ObjectListener, BooleanFlagListener {



    @BindView(R.id.questionTypeTextView)
    TextView questionTypeTextView;

    @BindView(R.id.textViewScore)
    TextView textViewScore;
    @BindView(R.id.textViewQNo)
    TextView textViewQNo;
    @BindView(R.id.recycler_view_ordering)

            RecyclerView recyclerView;
    /**
     * Read back from the arguments in onCreate, which runs before onCreateView uses it.
     */
    private Question question;
    /**
     * Supplies the page title and is reset after every change of answer; set by newInstance or,
     * after the fragment is recreated, by onAttach.
     */
    private StringProvider controller;

    /**
     * When true, row taps open no sheet and the hint is hidden.
     */
    private boolean readOnly;
    AnswersMatchingAdapter adapter;
    @BindView(R.id.title)
    TextView title;

    /**
     * Candidate answers in their listed order; the answer chosen for each row is stored as an
     * index into this list.
     */
    private List<Option> bodyOptions;
    /**
     * Per-row copy of the chosen candidate's title and selected flag, kept in step with
     * fixedOptions by swapOptions.
     */
    private List<Option> options;
    /**
     * The fixed rows; the indexSelected of each row holds the position in bodyOptions matched to
     * it.
     */
    private List<Option> fixedOptions;

    private void populateAnswers() {


        textViewQNo.setText(controller.getTitle());
        textViewScore.setText(String.format(Locale.getDefault(), getString(R.string.score), question.getScore()));

        // A saved answer is a JSON array of titles: entry i overwrites the title of candidate i
        // and marks candidate i and row i selected. A malformed string is only logged and changes
        // nothing.
        if (question.getAnswerText() != null) {
            try {
                JSONArray arr = new JSONArray(question.getAnswerText());
                for (int i = 0; i < arr.length(); i++) {
                    bodyOptions.get(i).setTitle(arr.get(i).toString());
                    bodyOptions.get(i).setSelected(true);
                    fixedOptions.get(i).setSelected(true);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An unselected first row means no pairing exists yet, so row i is paired with candidate
        // i; e.g. with three candidates, rows 0, 1 and 2 get indexes 0, 1 and 2 and copy those
        // titles.
        if (!options.get(0).isSelected()) {

            for (int i = 0; i < fixedOptions.size(); i++) {
                fixedOptions.get(i).setIndexSelected(i);
                options.get(i).setTitle(bodyOptions.get(i).getTitle());
                options.get(i).setSelected(bodyOptions.get(i).isSelected());


            }
        }
        // Hints show only when the question allows them and the page is editable; the fragment is
        // passed both as the row-tap listener and as the flag listener.
        adapter = new AnswersMatchingAdapter(question.getTitle(), fixedOptions, bodyOptions,
                question.isShowHint() && !readOnly, question.getHint(), this, this);

        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

    }

    public static QuestionsMatchingFragment newInstance(Question question, boolean readOnly, StringProvider controller) {

        QuestionsMatchingFragment fragment = new QuestionsMatchingFragment();
        // The controller is kept only in this field and not in the arguments, so it is lost when
        // the system recreates the fragment; onAttach restores it.
        fragment.controller = controller;
        Bundle args = new Bundle();
        args.putParcelable("Question", question);
        args.putBoolean("readOnly", readOnly);
        fragment.setArguments(args);
        return fragment;
    }

    // Moves the chosen answer to the given row and the row's previous answer to the row that held it
    private void swapOptions(int indexToSwap, int indexOfNewValue) {

        // Finds the row that currently holds the chosen answer; if no row does, nothing changes.
        for (int i = 0; i < fixedOptions.size(); i++) {

            if (fixedOptions.get(i).getIndexSelected() == indexOfNewValue) {
                // Row i must read the tapped row's old index before the next line overwrites it.
                // Example: rows hold 0, 1, 2; tapping row 0 and picking 2 finds row 2, which takes
                // 0, while row 0 takes 2.
                fixedOptions.get(i).setIndexSelected(fixedOptions.get(indexToSwap).getIndexSelected());
                fixedOptions.get(indexToSwap).setIndexSelected(indexOfNewValue);

                // In the same way, the shown title and flag move from the tapped row to row i
                // before the tapped row is refilled from the chosen candidate.
                options.get(i).setTitle(options.get(indexToSwap).getTitle());
                options.get(i).setSelected(options.get(indexToSwap).isSelected());

                options.get(indexToSwap).setTitle(bodyOptions.get(indexOfNewValue).getTitle());
                options.get(indexToSwap).setSelected(bodyOptions.get(indexOfNewValue).isSelected());

                break;
            }
        }
    }

    @Override
    protected View getContentView() {
        return null;
    }

    /**
     * Builds the sheet without showing it, hiding its header texts and separator so only the
     * choice list remains.
     */
    protected BottomSheetDialog createBottomSheet() {
        BottomSheetDialog sheetDialog = new BottomSheetDialog(getContext());
        sheetDialog.setContentView(R.layout.bottom_dialog_matching);
        TextView headerText1 = sheetDialog.findViewById(R.id.textViewName);
        headerText1.setVisibility(View.GONE);

        TextView headerText2 = sheetDialog.findViewById(R.id.textView1);
        headerText2.setVisibility(View.GONE);

        View v = sheetDialog.findViewById(R.id.viewSeparator);
        v.setVisibility(View.GONE);

        return sheetDialog;
    }

    @Override
    public void onItemSelected(Object object) {
        // Read-only pages ignore row taps; otherwise the tapped row position arrives boxed as an
        // Integer.
        if (!readOnly) {
            int position = (int) object;
            BottomSheetDialog bottomSheetDialog = createBottomSheet();
            RecyclerView recyclerView = bottomSheetDialog.findViewById(R.id.recyclerviewMenu);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.addItemDecoration(new SpacingItemDecoration(getContext()));

            // The sheet lists every candidate and marks the one the tapped row now holds.
            OptionsSheetAdapter adapter = new OptionsSheetAdapter(getContext(), bodyOptions, fixedOptions.get(position).getIndexSelected(), new ObjectListener() {
                @Override
                public void onItemSelected(Object newIndex) {
                    bottomSheetDialog.dismiss();
                    // After the swap every row counts as answered, so a later populateAnswers
                    // keeps the pairing instead of resetting it to the listed order.
                    swapOptions(position, (int) newIndex);
                    for (int i = 0; i < fixedOptions.size(); i++) {
                        fixedOptions.get(i).setSelected(true);
                        options.get(i).setSelected(true);
                    }
                    controller.reset();
                    // The qualified name is needed because the local sheet adapter shadows the
                    // field.
                    QuestionsMatchingFragment.this.adapter.notifyDataSetChanged();
                }
            });
            recyclerView.setAdapter(adapter);
            bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                    FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                    // The peek height is set to the laid-out sheet height so the sheet opens fully
                    // rather than partly collapsed.
                    behavior.setPeekHeight(bottomSheet.getHeight());

                }
            });

            bottomSheetDialog.show();
        }
    }

    @Override
    public void onFlagChanged(boolean value) {
        // The target is two positions past the candidate count; with four candidates it scrolls to
        // position 6.
        if (value)
            recyclerView.smoothScrollToPosition(bodyOptions.size() + 2);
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
        View v = inflater.inflate(R.layout.question_ordering_response, container, false);
        ButterKnife.bind(this, v);
        // These lists must be taken before populateAnswers, which reads and fills them.
        bodyOptions = question.getQuestionBody().getOptions();
        options = question.getBody().getOptions();
        fixedOptions = question.getBody().getFixedOptions();

        title.setText(AppUtils.htmlToPlainText(question.getTitle()));
        questionTypeTextView.setText(getString(R.string.matching));

        bindQuestion(question);
        populateAnswers();
        return v;
    }


}
