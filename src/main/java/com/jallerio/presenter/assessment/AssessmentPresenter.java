/*
 * Drives an assessment screen. Starting an assessment, starting its timer, opening a material and
 * submitting an answer each go to one AssessmentInteractorImpl, with the stored Context and this
 * presenter as the listener. Results come back through the callback methods and reach
 * AssessmentView only while it is attached. onDestroy clears the view, so callbacks that arrive
 * later are dropped. The ProgressView goes to the DownloadPresenter superclass.
 */
package com.jallerio.presenter.assessment;

import android.content.Context;
import android.view.View;

import com.jallerio.data.interactor.assessment.AssessmentInteractor;
import com.jallerio.data.interactor.assessment.AssessmentInteractorImpl;
import com.jallerio.domain.models.assessments.AssessmentResponse;
import com.jallerio.domain.models.assessments.AssessmentTrial;
import com.jallerio.domain.models.assessments.TimerAssessmentStartRequest;
import com.jallerio.domain.models.materials.Material;
import com.jallerio.h.a.download.DownloadPresenter;
import com.jallerio.contracts.AssessmentView;
import com.jallerio.contracts.ProgressView;

public class AssessmentPresenter extends DownloadPresenter implements AssessmentContract, AssessmentInteractor.Listener {
    private AssessmentInteractorImpl interactor;
    private AssessmentView view;
    private Context context;

    public AssessmentPresenter(AssessmentView view, ProgressView progressView, Context context) {
        super(progressView);
        this.view = view;
        this.context = context;
        // One interactor is created per presenter and shared by all four request methods.
        this.interactor = new AssessmentInteractorImpl();
    }

    @Override
    public void hideLoading() {
        if (this.view != null) this.view.hideLoading();
    }

    @Override
    public void startAssessment(int assessmentId, String quizMode) {
        interactor.startAssessment(context, assessmentId, quizMode, this);
    }

    @Override
    public void startTimer(TimerAssessmentStartRequest startData) {
        interactor.startTimer(context, this, startData);
    }


    @Override
    public void openMaterial(Material material) {
        interactor.openMaterial(context, material, this);
    }

    @Override
    public void showMaterial(Material material) {
        if (this.view != null) this.view.showMaterial(material);
    }

    @Override
    public void showResult(Object result) {
        if (this.view != null) {
            // Dispatches on the runtime type: an AssessmentResponse shows the assessment and an
            // AssessmentTrial shows the trial, while null or any other object is ignored.
            if (result instanceof AssessmentResponse)
                this.view.showAssessment((AssessmentResponse) result);
            else if (result instanceof AssessmentTrial)
                this.view.showTrial((AssessmentTrial) result);
        }
    }

    @Override
    public void submitAnswer(int answerId, String value, String assessmentCode) {
        // answerId, value and assessmentCode pass through unchanged. The contract names the first
        // parameter id.
        interactor.submitAnswer(context, answerId, value, assessmentCode, this);
    }

    @Override
    public void showMessage(String title, View.OnClickListener listener) {
        if (this.view != null) this.view.showErrorWithRetry(title, listener);
    }

    @Override
    public void showLoading() {
        if (this.view != null) this.view.showLoading();
    }

    @Override
    public void onUnauthorized() {
        if (this.view != null) this.view.onUnauthorized();
    }

    @Override
    public void onDestroy() {
        this.view = null;
    }
}
