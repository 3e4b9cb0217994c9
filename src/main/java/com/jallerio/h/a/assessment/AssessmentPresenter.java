/*
 * Sends assessment and LTI requests from the UI to an AssessmentLoader and passes the loader's
 * results on to an LtiView, while the DownloadPresenter base passes file download events to a
 * separate ProgressView. Each request method hands the loader the stored Context and this
 * presenter as the listener, so results return through the callbacks below. Every callback checks
 * ltiView for null, so once onDestroy clears it, late results from the loader are dropped without
 * effect.
 */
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
 * ltiView.
 */
public class AssessmentPresenter extends DownloadPresenter implements AssessmentView, AssessmentContract.Listener {

    private Context context;
    private LtiView ltiView;
    private AssessmentLoader assessmentLoader;

    public AssessmentPresenter(Context context, LtiView view, ProgressView progress) {
        super(progress);
        this.context = context;
        this.ltiView = view;
        // The presenter creates its own loader, and onDestroy later shuts it down.
        this.assessmentLoader = new AssessmentLoader();
    }

    @Override
    public void loadAssessment(int roundId, Material material) {
        assessmentLoader.loadAssessment(context, roundId, material, this);
    }

    @Override
    public void onMaterialSeen(Material material) {
        if (ltiView != null) {
            ltiView.showMaterial(material);
        }
    }

    @Override
    public void onAssessmentLoaded(AssessmentResponse assessment, Material material) {
        if (ltiView != null) {
            ltiView.showAssessment(assessment, material);
        }
    }

    @Override
    public void submitResponse(AssessmentResponse assessment, String points, String comment, String password) {
        // The points, comment and password strings go to the loader unchanged, with no checks
        // here.
        assessmentLoader.submitResponse(context, assessment, points, comment, password, this);
    }

    @Override
    public void showData(Object result) {
        if (ltiView != null) {
            // Results are told apart by their runtime type. An AssessmentAnswerResponse means a
            // submission finished, and an LtiRequest carries launch data. Any other type,
            // including null, is ignored.
            if (result instanceof AssessmentAnswerResponse) {
                ltiView.onAssessmentSubmitted();
            } else if (result instanceof LtiRequest) {
                ltiView.showLtiRequest((LtiRequest) result);
            }
        }
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener listener) {
        if (ltiView != null) {
            ltiView.showErrorWithRetry(message, listener);
        }
    }

    @Override
    public void onUnauthorized() {
        if (ltiView != null) {
            ltiView.onUnauthorized();
        }
    }

    /**
     * Hides ltiView's loading state only; the download ProgressView is not touched.
     */
    @Override
    public void hideProgress() {
        if (ltiView != null) {
            ltiView.hideProgress();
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
        // The quote count goes to the loader as a decimal string while the score stays an int. For
        // example, quoteCount 3 becomes "3".
        assessmentLoader.saveScore(context, score, String.valueOf(quoteCount), this);
    }

    /**
     * A neutral result from the loader is shown to the user as a launch error.
     */
    @Override
    public void onNeutral() {
        if (ltiView != null) {
            ltiView.showLaunchError();
        }
    }

    /**
     * A saved score is what completes the launch, so the view is told it has launched.
     */
    @Override
    public void onScoreSaved() {
        if (ltiView != null) {
            ltiView.onLaunched();
        }
    }

    /**
     * Loading is shown on ltiView, not on the download ProgressView.
     */
    @Override
    public void showProgress() {
        if (ltiView != null) {
            ltiView.showProgress();
        }
    }

    /**
     * Only ltiView is cleared. The ProgressView in DownloadPresenter keeps receiving download
     * callbacks after this.
     */
    @Override
    public void onDestroy() {
        // The loader is shut down before the view is dropped, and any callback after that finds
        // ltiView null.
        assessmentLoader.onDestroy();
        ltiView = null;
    }
}
