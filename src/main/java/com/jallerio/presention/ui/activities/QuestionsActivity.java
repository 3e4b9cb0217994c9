/*
 * Runs one question assessment page by page: showQuestion puts a fragment for each question type
 * into R.id.questionContainer, and each page reports to the shared pages host. Answers live on the
 * Question objects; answerOf turns each one into the string the server takes, and submit sends
 * them all as a JSON array through submitPresenter. showAssessment then switches to read-only and
 * asks answersPresenter for the graded answers, which showAnswers writes onto the questions before
 * showing the first page again. With a trial uid, a one-second Handler tick counts secondsLeft
 * down and submits at zero, and each reported change is sent as a timer answer.
 */
package com.jallerio.presention.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.learningcurve.R;
import com.jallerio.contracts.AssessmentAnswersView;
import com.jallerio.contracts.AssessmentView;
import com.jallerio.domain.controllers.listeners.StringProvider;
import com.jallerio.domain.models.assessments.AssessmentResponse;
import com.jallerio.domain.models.assessments.AssessmentTrial;
import com.jallerio.domain.models.assessments.Option;
import com.jallerio.domain.models.assessments.Question;
import com.jallerio.domain.models.assessments.TimerAnswerRequest;
import com.jallerio.domain.models.assessments.answers_response.AssessmentAnswerResponse;
import com.jallerio.domain.models.materials.Material;
import com.jallerio.presentation.presenters.assessment.AssessmentPresenter;
import com.jallerio.presention.ui.dialog.LoadingDialog;
import com.jallerio.presention.ui.fragments.QuestionBaseFragment;
import com.jallerio.presention.ui.fragments.QuestionFillFragment;
import com.jallerio.presention.ui.fragments.QuestionImageFragment;
import com.jallerio.presention.ui.fragments.QuestionsMatchingFragment;
import com.jallerio.presention.ui.fragments.QuestionsOrderingFragment;
import com.jallerio.util.ImageCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * An assessment's questions, one page at a time, then Submit: the server grades the answers and
 * the page turns read-only with them. A submitted assessment opens read-only with its graded
 * answers. A timed attempt (with a trial uid) sends each answer as it changes and submits when
 * its time is up.
 */
public class QuestionsActivity extends BaseActivity implements AssessmentView, AssessmentAnswersView {

    /**
     * Two presenter classes of the same simple name: this one submits the answers,
     * answersPresenter loads graded answers and sends timer answers.
     */
    private com.jallerio.presenter.assessment.AssessmentPresenter submitPresenter;
    private AssessmentPresenter answersPresenter;
    private AssessmentResponse assessment;
    private List<Question> questions;
    private String uid;
    private boolean readOnly;
    /**
     * Zero-based index of the page on screen, read by the pages host for its title and for the
     * answer it reports.
     */
    private int current;
    /**
     * Set by the image page through setImageFragment and cleared on every page change; the draw
     * button and keepDrawing use it.
     */
    private QuestionImageFragment imageFragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int secondsLeft;
    /**
     * Reposts itself every 1000 ms until secondsLeft reaches zero: with 3 seconds left it shows 2,
     * 1 and 0, and submits on the third tick without posting again.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            showTimeLeft();
            if (secondsLeft <= 0) submit();
            else handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        submitPresenter = new com.jallerio.presenter.assessment.AssessmentPresenter(this, null, this);
        answersPresenter = new AssessmentPresenter(this, this);
        uid = getIntent().getStringExtra("uid");
        readOnly = getIntent().getBooleanExtra("readOnly", false);
        findViewById(R.id.buttonPrevious).setOnClickListener(v -> showQuestion(current - 1));
        findViewById(R.id.buttonNext).setOnClickListener(v -> showQuestion(current + 1));
        findViewById(R.id.buttonSubmit).setOnClickListener(v -> submit());
        findViewById(R.id.buttonDraw).setOnClickListener(v -> {
            imageFragment.toggleEditMode();
            ((Button) v).setText(imageFragment.isViewMode() ? R.string.label_draw : R.string.label_done_drawing);
        });
        // Runs before the branch, because both the read-only load and the first page need
        // questions.
        setAssessment(getIntent().getParcelableExtra("assessment"));
        if (readOnly) {
            answersPresenter.loadAssessment(assessment, uid);
        } else {
            if (uid != null) {
                // A missing "remainingSeconds" gives 0, so the first tick takes it to -1, shows
                // 0:00 and submits.
                secondsLeft = getIntent().getIntExtra("remainingSeconds", 0);
                showTimeLeft();
                handler.postDelayed(tick, 1000);
            }
            showQuestion(0);
        }
    }

    private void setAssessment(AssessmentResponse response) {
        assessment = response;
        questions = response.assessment.getQuestions();
        // A drawing question starts from its image, kept where its page reads it.
        for (Question question : questions) {
            // Questions without an image file or without its base64 data have nothing to cache.
            if (question.getQuestionImageFile() == null || question.getQuestionImageFile().getImageBase64() == null) continue;
            try {
                // Each image is written under "_original_" plus the question id; a failed write
                // only shows a snackbar, and the remaining questions are still written.
                ImageCache.getInstance().write(getCacheDir(), "_original_" + question.getId(), question.getQuestionImageFile().getImageBase64());
            } catch (IOException e) {
                showSnackbar(e.toString());
            }
        }
    }

    public void setImageFragment(QuestionImageFragment imageFragment) {
        this.imageFragment = imageFragment;
    }

    /** The pages' host, for a page the system recreates. */
    public StringProvider getPages() {
        return pages;
    }

    private void showTimeLeft() {
        TextView timer = findViewById(R.id.textViewTimer);
        timer.setVisibility(View.VISIBLE);
        // Minutes and seconds of the clamped value: 125 seconds shows 2 and 5, and a negative
        // count shows 0 and 0.
        timer.setText(getString(R.string.label_time_left, Math.max(secondsLeft, 0) / 60, Math.max(secondsLeft, 0) % 60));
    }

    /** Keeps the drawing of the image page being left, to restore it and to send it. */
    private void keepDrawing() {
        // Nothing to keep when no image page is set, its view is gone, or the page is read-only.
        if (imageFragment == null || imageFragment.getView() == null || readOnly) return;
        imageFragment.saveAnswerImage();
        imageFragment.captureDrawing();
    }

    private void showQuestion(int index) {
        // The page being left saves its drawing before it is replaced; imageFragment then stays
        // null until a new image page calls setImageFragment.
        keepDrawing();
        imageFragment = null;
        current = index;
        Question question = questions.get(index);
        QuestionBaseFragment fragment;
        switch (question.getType()) {
            case "image":
                fragment = QuestionImageFragment.newInstance(question, readOnly, assessment.assessment.isGraded(), readOnly, pages);
                break;
            case "matching":
                fragment = QuestionsMatchingFragment.newInstance(question, readOnly, pages);
                break;
            case "ordering":
                fragment = QuestionsOrderingFragment.newInstance(question, readOnly, pages);
                break;
            default:
                fragment = QuestionFillFragment.newInstance(question, readOnly, pages);
                break;
        }
        // commitNow attaches the page at once, before the buttons are updated and before a later
        // keepDrawing can look at it.
        getSupportFragmentManager().beginTransaction().replace(R.id.questionContainer, fragment).commitNow();
        findViewById(R.id.buttonPrevious).setVisibility(index > 0 ? View.VISIBLE : View.INVISIBLE);
        // Previous hides on the first page and Next on the last, so index never leaves 0 to
        // questions.size() - 1.
        findViewById(R.id.buttonNext).setVisibility(index < questions.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        // Submit appears only on the last page of an editable attempt.
        findViewById(R.id.buttonSubmit).setVisibility(index == questions.size() - 1 && !readOnly ? View.VISIBLE : View.GONE);
        Button draw = findViewById(R.id.buttonDraw);
        draw.setVisibility("image".equals(question.getType()) && !readOnly ? View.VISIBLE : View.GONE);
        draw.setText(R.string.label_draw);
    }

    /** The answer as the server takes it, or null while the question is unanswered. */
    private static String answerOf(Question question) {
        switch (question.getType()) {
            case "image":
                // An image question counts as unanswered until its answer text is set; its answer
                // is then the file's base64 solution.
                return question.getAnswerText() == null ? null : question.getQuestionImageFile().getImageBase64Solution();
            case "matching":
                // Rows are answered together: the first pick marks them all.
                return question.getBody().getFixedOptions().get(0).isSelected() ? titles(question.getBody().getOptions()) : null;
            case "ordering":
                // The current order is always an answer, so an ordering question never yields
                // null.
                return titles(question.getQuestionBody().getOptions());
            default:
                // Fill blanks are joined with '|' in option order, a null title as empty: titles
                // "a", null and "c" give "a||c".
                StringBuilder blanks = new StringBuilder();
                for (Option option : question.getBody().getOptions()) {
                    if (blanks.length() > 0) blanks.append('|');
                    blanks.append(option.getTitle() == null ? "" : option.getTitle());
                }
                return blanks.toString();
        }
    }

    private static String titles(List<Option> options) {
        // Titles in list order as a JSON array, for example options "x" then "y" give ["x","y"].
        JSONArray array = new JSONArray();
        for (Option option : options) array.put(option.getTitle());
        return array.toString();
    }

    private void submit() {
        // Stops the countdown first, so a pending tick cannot start a second submit.
        handler.removeCallbacks(tick);
        // The drawing on the current image page must reach its question before the answers are
        // read.
        keepDrawing();
        JSONArray answers = new JSONArray();
        try {
            for (Question question : questions) {
                // JSONObject.put with a null value removes the key, so an unanswered question is
                // sent with only its questionId.
                answers.put(new JSONObject().put("questionId", question.getId()).put("answer", answerOf(question)));
            }
        } catch (JSONException e) {
            showSnackbar(e.toString());
            return;
        }
        // uid is null for an attempt without a timer.
        submitPresenter.submitAnswer(assessment.assessment.getId(), answers.toString(), uid);
    }

    /** The question pages' host: the title of the page being made, and the answer it reports changed. */
    private final StringProvider pages = new StringProvider() {
        @Override
        public String getTitle() {
            // One-based page number: current 0 of 5 questions gives 1 and 5.
            return getString(R.string.label_question_number, current + 1, questions.size());
        }

        @Override
        public void reset() {
            // Timer answers are sent only during a timed, editable attempt, for the question on
            // the current page.
            if (uid == null || readOnly) return;
            Question question = questions.get(current);
            answersPresenter.submitTimerAnswer(new TimerAnswerRequest(uid, question.getId(), answerOf(question)));
        }
    };

    // The graded submission: the attempt is over, its answers come next
    @Override
    public void showAssessment(AssessmentResponse assessmentResponse) {
        // RESULT_OK tells the start page to pass the result on and reload its status and grade.
        setResult(RESULT_OK);
        readOnly = true;
        setAssessment(assessmentResponse);
        answersPresenter.loadAssessment(assessment, uid);
    }

    @Override
    public void showAnswers(AssessmentAnswerResponse answers) {
        for (AssessmentAnswerResponse.Answer answer : answers.answers) {
            for (Question question : questions) {
                // Each graded answer is written onto the question with its questionId; answers
                // with no matching question are dropped.
                if (question.getId() == answer.questionId) question.setAnswerText(answer.answerText);
            }
        }
        TextView grade = findViewById(R.id.textViewGrade);
        grade.setVisibility(View.VISIBLE);
        grade.setText(String.format(Locale.getDefault(), getString(R.string.label_grade), answers.grade, assessment.assessment.getScore()));
        // The attempt is over, so the countdown text is hidden.
        findViewById(R.id.textViewTimer).setVisibility(View.GONE);
        showQuestion(0);
    }

    @Override
    public void showEmpty() {
        // Without graded answers the questions are still shown from the first page.
        showQuestion(0);
    }

    @Override
    public void showRetry() {
        // Retrying loads the same assessment and uid again.
        showMessageSnackbar(getString(R.string.msg_error_connection), v -> answersPresenter.loadAssessment(assessment, uid));
    }

    // The server took no more answers: the time is up
    @Override
    public void onTimeUp() {
        submit();
    }

    @Override
    public void onTimerAnswer(TimerAnswerRequest answerRequest) {
    }

    @Override
    public void showTrial(AssessmentTrial trial) {
    }

    @Override
    public void showMaterial(Material material) {
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide(getSupportFragmentManager());
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void onUnauthorized() {
        showLoginDialog(this);
    }

    @Override
    public void showErrorWithRetry(String msg, View.OnClickListener onClickListener) {
        showMessageSnackbar(msg, onClickListener);
    }

    @Override
    protected View getSnackbarParentView() {
        return findViewById(R.id.containerView);
    }

    @Override
    protected void onPause() {
        // Keeps the current drawing whenever the activity is paused, not only on page changes.
        keepDrawing();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removing the tick stops a countdown from submitting after the activity is gone.
        handler.removeCallbacks(tick);
        submitPresenter.onDestroy();
        answersPresenter.onDestroy();
        super.onDestroy();
    }
}
