package com.jallerio.data.interactors.assessment;

import com.jallerio.domain.models.assessments.AssessmentResponse;
import com.jallerio.domain.models.materials.Material;
import com.jallerio.mvp.BasePresenter;

/**
 * Results of the material preview's calls: a material marked opened, an assessment loaded, an LTI
 * launch or a submission (through showData), a score saved.
 */
public interface AssessmentContract {

    interface Listener extends BasePresenter.LoadView {
        void onMaterial(Material material);

        void onAssessmentLoaded(AssessmentResponse assessment, Material material);

        void onNeutral();

        void onFinish();
    }
}
