package com.jallerio.h.a.assessment;

import com.jallerio.domain.models.assessments.AssessmentResponse;
import com.jallerio.domain.models.materials.Material;
import com.jallerio.h.a.download.DownloadView;

/**
 * Assessment actions added to the download contract, so one presenter handles both.
 */
public interface AssessmentView extends DownloadView {

    void onMaterialOpened(Material material);
    void onScoreChanged(int score, int quoteCount);
    void onMaterialSaved(Material material);

    void showMaterial(int position, Material material);
    /**
     * Points and comment travel as strings. The password is forwarded with the response.
     */
    void showResponse(AssessmentResponse assessment, String points, String comment, String password);
}
