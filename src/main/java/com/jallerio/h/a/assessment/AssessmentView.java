/*
 * Declares what the UI can ask of the assessment presenter: marking material seen, saving a score,
 * launching LTI content, and loading and submitting assessments, plus download control.
 */
package com.jallerio.h.a.assessment;

import com.jallerio.domain.models.assessments.AssessmentResponse;
import com.jallerio.domain.models.materials.Material;
import com.jallerio.h.a.download.DownloadView;

public interface AssessmentView extends DownloadView {

    void markMaterialSeen(Material material);
    void saveScore(int score, int quoteCount);
    void loadLtiLaunch(Material material);

    void loadAssessment(int roundId, Material material);
    void submitResponse(AssessmentResponse assessment, String points, String comment, String password);
}
