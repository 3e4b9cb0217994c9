/*
 * Shows a handout from the AssessmentResponse in the intent: title, description, file row, student
 * comment, teacher feedback and a status that locks the form once submitted. Two presenters share
 * the screen. AssessmentPresenter sends the comment and answers through LtiView.
 * AssessmentDownloadPresenter fetches the file and reports progress through
 * AssessmentDownloadView. A file recorded by DownloadUtils that still exists on disk opens at
 * once; otherwise it downloads, is recorded and then opens.
 */
package com.jallerio.presention.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.downloader.Progress;
import com.learningcurve.R;
import com.jallerio.contracts.LtiView;
import com.jallerio.domain.models.assessments.Assessment;
import com.jallerio.domain.models.assessments.AssessmentResponse;
import com.jallerio.domain.models.assessments.MaterialFilesRealm;
import com.jallerio.domain.models.materials.Material;
import com.jallerio.domain.models.office_mix.LtiRequest;
import com.jallerio.h.a.assessment.AssessmentPresenter;
import com.jallerio.presentation.presenters.assessment.AssessmentDownloadPresenter;
import com.jallerio.presentation.presenters.assessment.AssessmentDownloadView;
import com.jallerio.presention.ui.dialog.LoadingDialog;
import com.jallerio.util.AppUtils;
import com.jallerio.util.DownloadUtils;

import java.io.File;
import java.util.Locale;

/**
 * A file assessment (a handout): its file to download and open, and the response (a comment)
 * sent back. A submitted one shows the response and the teacher's feedback.
 */
public class HandoutActivity extends BaseActivity implements LtiView, AssessmentDownloadView {

    private AssessmentPresenter presenter;
    private AssessmentDownloadPresenter downloadPresenter;
    /**
     * The intent's model is edited in place after a submit, so later showStatus calls see the new
     * status and comment.
     */
    private AssessmentResponse assessment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handout);
        assessment = getIntent().getParcelableExtra("assessment");
        presenter = new AssessmentPresenter(this, this, null);
        downloadPresenter = new AssessmentDownloadPresenter(this);
        Assessment a = assessment.assessment;
        ((TextView) findViewById(R.id.textViewTitle)).setText(a.getTitle());
        ((TextView) findViewById(R.id.textViewDescription)).setText(a.getDescription());
        // The group label shows only when the assessment is assigned to groups.
        findViewById(R.id.textViewGroup).setVisibility(assessment.isGroupAssignees ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.textViewFileName)).setText(a.getFileName());
        // The file row is hidden when there is no file URL.
        findViewById(R.id.layoutFile).setVisibility(a.getFileUrl() == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.buttonDownload).setOnClickListener(v -> openHandout());
        ((EditText) findViewById(R.id.editTextComment)).setText(a.getStudentComment());
        TextView feedback = findViewById(R.id.textViewFeedback);
        feedback.setVisibility(a.getFeedBack() == null ? View.GONE : View.VISIBLE);
        // Formatted only when feedback exists, since getComment would otherwise be called on null.
        if (a.getFeedBack() != null) feedback.setText(getString(R.string.label_teacher_feedback, a.getFeedBack().getComment()));
        // The comment is read at click time, so whatever the field holds then is what gets
        // submitted.
        findViewById(R.id.buttonSubmit).setOnClickListener(v -> presenter.submitResponse(assessment, null,
                ((EditText) findViewById(R.id.editTextComment)).getText().toString(), null));
        // Runs after the fields are filled so a handout that is already submitted ends up
        // read-only.
        showStatus();
    }

    private void showStatus() {
        Assessment a = assessment.assessment;
        ((TextView) findViewById(R.id.textViewStatus)).setText(a.getSubmissionStatus() == null ? ""
                : AppUtils.getAssessmentStatusLabel(this, a.getSubmissionStatus()));
        // A case-insensitive substring test, so "Submitted" and "Late Submitted" both count and a
        // null status does not. Locale.ENGLISH keeps this independent of the device language: a
        // Turkish locale would lower "SUBMITTED" to "submıtted", and the test would fail.
        boolean submitted = a.getSubmissionStatus() != null && a.getSubmissionStatus().toLowerCase(Locale.ENGLISH).contains("submitted");
        findViewById(R.id.editTextComment).setEnabled(!submitted);
        findViewById(R.id.buttonSubmit).setVisibility(submitted ? View.GONE : View.VISIBLE);
    }

    private String filePath() {
        // The path is whatever buildDownloadPath gives for "assessments" and the id, then a
        // separator and the file name. For id 17 and "notes.pdf" it ends in "notes.pdf" under the
        // folder for "17". Completion records and opens this path.
        return AppUtils.buildDownloadPath("assessments", String.valueOf(assessment.assessment.getId()))
                + File.separator + assessment.assessment.getFileName();
    }

    /** A downloaded handout opens at once; otherwise it downloads first. */
    private void openHandout() {
        // Looked up by file URL. A record whose file has been deleted from disk falls through to a
        // fresh download.
        MaterialFilesRealm file = DownloadUtils.getMaterialFile(assessment.assessment.getFileUrl());
        if (file != null && new File(file.getFilePath()).exists()) {
            openFile(file.getFilePath(), assessment.assessment.getFileUrl());
            return;
        }
        downloadPresenter.startDownload(String.valueOf(assessment.assessment.getId()), assessment.assessment.getFileUrl(),
                assessment.assessment.getFileName());
    }

    @Override
    public void onDownloadStart() {
        findViewById(R.id.progressDownload).setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(Progress progress) {
        ProgressBar bar = findViewById(R.id.progressDownload);
        // Skips unknown or zero sizes, which would otherwise divide by zero. The product is
        // computed in long before the cast, so 250 of 1000 bytes gives 25 even for large files.
        if (progress.totalBytes > 0) bar.setProgress((int) (progress.currentBytes * 100 / progress.totalBytes));
    }

    @Override
    public void onDownloadComplete() {
        findViewById(R.id.progressDownload).setVisibility(View.GONE);
        // Recorded before opening, so a later tap finds the file through getMaterialFile and skips
        // the download.
        DownloadUtils.saveMaterialFile(assessment.assessment.getFileUrl(), String.valueOf(assessment.assessment.getId()), filePath(), "assessment");
        openFile(filePath(), assessment.assessment.getFileUrl());
    }

    @Override
    public void onDownloadError() {
        findViewById(R.id.progressDownload).setVisibility(View.GONE);
        // The retry action calls openHandout again, which checks the disk before downloading.
        showMessageSnackbar(getString(R.string.msg_general_error), v -> openHandout());
    }

    // The response is in: the course counts the assessment as submitted
    @Override
    public void onAssessmentSubmitted() {
        // Set locally to a word the status test matches, so showStatus locks the comment and hides
        // the submit button.
        assessment.assessment.setSubmissionStatus("Submitted");
        assessment.assessment.setStudentComment(((EditText) findViewById(R.id.editTextComment)).getText().toString());
        showStatus();
        // The screen stays open, and RESULT_OK goes back to the caller whenever the user leaves.
        setResult(RESULT_OK);
    }

    @Override
    public void showMaterial(Material material) {
    }

    @Override
    public void showLtiRequest(LtiRequest ltiRequest) {
    }

    @Override
    public void showAssessment(AssessmentResponse assessmentResponse, Material material) {
    }

    @Override
    public void onLaunched() {
    }

    @Override
    public void showLaunchError() {
    }

    @Override
    public void showProgress() {
        LoadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideProgress() {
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
        // Any running download is cancelled before the presenters and the activity are torn down.
        downloadPresenter.cancelDownload();
        presenter.onDestroy();
        super.onDestroy();
    }
}
