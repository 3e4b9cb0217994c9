package com.jallerio.h.a.assessment;

import android.content.Context;
import android.view.View;

import com.jallerio.domain.models.assessments.AssessmentResponse;
import com.jallerio.domain.models.assessments.answers_response.AssessmentAnswerResponse;
import com.jallerio.domain.models.materials.Material;
import com.jallerio.domain.models.office_mix.LtiRequest;
import com.jallerio.data.interactors.assessment.AssessmentContract;
import com.jallerio.data.interactors.assessment.AssessmentLoader;
import com.jallerio.h.a.download.DownloadPresenter;
import com.jallerio.contracts.LtiView;
import com.jallerio.contracts.ProgressView;

/**
 * Download callbacks go to the ProgressView held by DownloadPresenter. Assessment callbacks go to
 * view3.
 */
public class AssessmentPresenter extends DownloadPresenter implements AssessmentView, AssessmentContract.Listener {

    private Context context;
    private LtiView view3;
    private AssessmentLoader assessmentLoader;

    public AssessmentPresenter(Context context, LtiView view, ProgressView progress) {
        super(progress);
        this.context = context;
        this.view3 = view;
        this.assessmentLoader = new AssessmentLoader();
    }

    @Override
    public void loadAssessment(int roundId, Material material) {
        assessmentLoader.loadAssessment(context, roundId, material, this);
    }

    @Override
    public void onMaterialSeen(Material material) {
        if (view3 != null) {
            view3.showMaterial(material);
        }
    }

    @Override
    public void onAssessmentLoaded(AssessmentResponse assessment, Material material) {
        if (view3 != null) {
            view3.showAssessment(assessment, material);
        }
    }

    @Override
    public void submitResponse(AssessmentResponse assessment, String points, String comment, String password) {
        assessmentLoader.submitResponse(context, assessment, points, comment, password, this);
    }

    /**
     * Only two result types are acted on: an answer response reports submission, and an LtiRequest
     * opens it. Any other result is dropped.
     */
    @Override
    public void showData(Object result) {
        if (view3 != null) {
            if (result instanceof AssessmentAnswerResponse) {
                view3.onAssessmentSubmitted();
            } else if (result instanceof LtiRequest) {
                view3.showLtiRequest((LtiRequest) result);
            }
        }
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener listener) {
        if (view3 != null) {
            view3.showErrorWithRetry(message, listener);
        }
    }

    @Override
    public void onUnauthorized() {
        if (view3 != null) {
            view3.onUnauthorized();
        }
    }

    /**
     * Hides view3's loading state only; the download ProgressView is not touched.
     */
    @Override
    public void hideProgress() {
        if (view3 != null) {
            view3.hideProgress();
        }
    }

    @Override
    public void markMaterialSeen(Material material) {
        assessmentLoader.openMaterial(context, material, this);
    }

    @Override
    public void loadLtiLaunch(Material material) {
        assessmentLoader.loadLtiLaunch(context, material, this);
    }

    @Override
    public void saveScore(final int score, int quoteCount) {
        // quoteCount goes to the loader as text, so 3 becomes "3"; score stays an int.
        assessmentLoader.saveScore(context, score, String.valueOf(quoteCount), this);
    }

    @Override
    public void onNeutral() {
        if (view3 != null) {
            view3.showLaunchError();
        }
    }

    @Override
    public void onScoreSaved() {
        if (view3 != null) {
            view3.onLaunched();
        }
    }

    /**
     * Loading is shown on view3, not on the download ProgressView.
     */
    @Override
    public void showProgress() {
        if (view3 != null) {
            view3.showProgress();
        }
    }

    /**
     * Only view3 is cleared. The ProgressView in DownloadPresenter keeps receiving download
     * callbacks after this.
     */
    @Override
    public void onDestroy() {
        assessmentLoader.onDestroy();
        view3 = null;
    }
}
