/*
 * Callbacks for an assessment screen: the assessment, its material, a trial, loading toggles and
 * unauthorized access, plus the inherited error-with-retry callback.
 */
package com.jallerio.contracts;

import com.jallerio.domain.models.assessments.AssessmentResponse;
import com.jallerio.domain.models.assessments.AssessmentTrial;
import com.jallerio.domain.models.materials.Material;

public interface AssessmentView extends ActionMessageView {

    void showAssessment(AssessmentResponse assessmentResponse);

    void showMaterial(Material material);

    void showLoading();

    void hideLoading();

    void showTrial(AssessmentTrial trial);

    void onUnauthorized();
}
