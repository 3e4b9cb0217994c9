/*
 * Callbacks for an LTI screen: the material, the launch request, an assessment with its material,
 * submission, launch success or error, progress and unauthorized access.
 */
package com.jallerio.contracts;

import com.jallerio.domain.models.assessments.AssessmentResponse;
import com.jallerio.domain.models.materials.Material;
import com.jallerio.domain.models.office_mix.LtiRequest;

public interface LtiView extends ActionMessageView{

    void showMaterial(Material material);

    void showLtiRequest(LtiRequest ltiRequest);

    void showAssessment(AssessmentResponse assessmentResponse, Material material);

    void onAssessmentSubmitted();

    void showProgress();

    void hideProgress();

    void onUnauthorized();

    void onLaunched();

    void showLaunchError();
}
