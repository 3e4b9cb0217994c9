/*
 * Loads a question assessment by course id and quiz mode, shows its summary, and decides how Start
 * opens QuestionsActivity. A submitted assessment opens read-only without a uid; a timed one first
 * asks the presenter to start a timer, and showTrial then opens the questions with the trial's uid
 * and remaining seconds; an untimed one opens at once. When the questions page returns RESULT_OK,
 * that result is passed on and the summary is loaded again.
 */
package com.jallerio.presention.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.learningcurve.R;
import com.jallerio.contracts.AssessmentView;
import com.jallerio.domain.models.assessments.Assessment;
import com.jallerio.domain.models.assessments.AssessmentResponse;
import com.jallerio.domain.models.assessments.AssessmentTrial;
import com.jallerio.domain.models.assessments.TimerAssessmentStartRequest;
import com.jallerio.domain.models.materials.Material;
import com.jallerio.presenter.assessment.AssessmentPresenter;
import com.jallerio.presention.ui.dialog.LoadingDialog;
import com.jallerio.util.AppUtils;

import java.util.Locale;

/**
 * The start page of a question assessment (a material's, or the course's final one): its
 * questions, score, time and status. Start opens the questions (a timed one starts its clock
 * first); a submitted one opens its graded answers.
 */
public class QuestionsStartActivity extends BaseActivity implements AssessmentView {

    private AssessmentPresenter presenter;
    private AssessmentResponse assessment;
    private Material material;
    private int courseId;
    private String quizMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions_start);
        material = (Material) getIntent().getSerializableExtra("material");
        // Defaults to 0 when the extra is missing; the same id is passed on to the questions page.
        courseId = getIntent().getIntExtra("COURSE_ID_KEY", 0);
        // A course's final assessment is found by its round; a material's by the material.
        quizMode = getIntent().getBooleanExtra("isFinalAsm", false) ? "final" : material.materialId;
        presenter = new AssessmentPresenter(this, null, this);
        findViewById(R.id.buttonStart).setOnClickListener(v -> start());
        // The result arrives in showAssessment, which sets the assessment that start and
        // isSubmitted read.
        presenter.startAssessment(courseId, quizMode);
    }

    private boolean isSubmitted() {
        String status = assessment.assessment.getSubmissionStatus();
        // Any status containing "submitted" in any letter case counts; a null status does not.
        return status != null && status.toLowerCase(Locale.ENGLISH).contains("submitted");
    }

    private void start() {
        if (isSubmitted()) {
            openQuestions(null, 0);
            return;
        }
        // Marks the material as opened when there is one, before any timer starts.
        if (material != null) presenter.openMaterial(material);
        // A time above zero means a timed attempt, which needs a uid from the server before the
        // questions open.
        if (assessment.assessment.getTime() > 0) {
            presenter.startTimer(new TimerAssessmentStartRequest(assessment.assessment.getId()));
        } else {
            openQuestions(null, 0);
        }
    }

    private void openQuestions(String uid, int remainingSeconds) {
        Intent intent = new Intent(this, QuestionsActivity.class);
        intent.putExtra("assessment", assessment);
        intent.putExtra("uid", uid);
        intent.putExtra("remainingSeconds", remainingSeconds);
        // Read-only is decided by the status at the moment the questions open.
        intent.putExtra("readOnly", isSubmitted());
        intent.putExtra("COURSE_ID_KEY", courseId);
        // Request code 1 is the one onActivityResult checks.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A submitted attempt: the course counts it, and this page shows the new status and grade.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Passes the submission on to whoever started this page, then reloads the status and
            // grade.
            setResult(RESULT_OK);
            presenter.startAssessment(courseId, quizMode);
        }
    }

    @Override
    public void showAssessment(AssessmentResponse assessmentResponse) {
        assessment = assessmentResponse;
        Assessment a = assessmentResponse.assessment;
        ((TextView) findViewById(R.id.textViewTitle)).setText(a.getTitle());
        ((TextView) findViewById(R.id.textViewDescription)).setText(a.getDescription());
        ((TextView) findViewById(R.id.textViewQuestionsCount)).setText(getString(R.string.label_questions_count, a.getQuestions().size()));
        ((TextView) findViewById(R.id.textViewScore)).setText(String.format(Locale.getDefault(), getString(R.string.score), a.getScore()));
        TextView time = findViewById(R.id.textViewTime);
        time.setVisibility(a.getTime() > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden, so it is ready if a reload shows it.
        time.setText(getString(R.string.label_time_limit, a.getTime()));
        ((TextView) findViewById(R.id.textViewStatus)).setText(a.getSubmissionStatus() == null ? ""
                : AppUtils.getAssessmentStatusLabel(this, a.getSubmissionStatus()));
        TextView grade = findViewById(R.id.textViewGrade);
        grade.setVisibility(a.isGraded() ? View.VISIBLE : View.GONE);
        grade.setText(String.format(Locale.getDefault(), getString(R.string.label_grade), a.getGrade(), a.getScore()));
        ((Button) findViewById(R.id.buttonStart)).setText(isSubmitted() ? R.string.label_view_answers : R.string.label_start);
    }

    @Override
    public void showTrial(AssessmentTrial trial) {
        // Opens the timed attempt with the server's trial uid and the seconds it has left.
        openQuestions(trial.uid, trial.remainingSeconds);
    }

    @Override
    public void showMaterial(Material material) {
        // Marks the returned material as seen.
        material.isMaterialSeenByCurrentUser = true;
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
    protected void onDestroy() {
        // Releases the presenter before the activity itself is torn down.
        presenter.onDestroy();
        super.onDestroy();
    }
}
