/*
 * Contract through which callers read course state and issue course actions. It exposes the course
 * id, the details response, the completion criteria, and the selected and expanded cell positions.
 * It also accepts commands to select, preview or advance materials, leave or reload a round,
 * update enrollment, set loading, and refresh materials or sessions.
 */
package com.jallerio.domain.controllers.listeners;

import com.jallerio.domain.models.course_catalogue.CourseDetails.CompletionCriterias;
import com.jallerio.domain.models.course_catalogue.CourseDetails.CourseCatalogueDetailsResponse;
import com.jallerio.domain.models.materials.Material;
import com.jallerio.presention.ui.custom.SecondLevelExpandableListView.CellPosition;

public interface CourseDetailsListener {
    void updateEnrollment();
    void previewMaterial(Material material);
    void leaveCourse(String roundId);
    void selectNextMaterial();
    boolean isExpanded();
    CompletionCriterias getCompletionCriteria();

    void setLoading(boolean b);

    void selectMaterial(CellPosition cell, Material material);

    void reloadRound(String roundId, boolean advance);

    CellPosition getSelectedPosition();
    CellPosition getExpandedPosition();
    CourseCatalogueDetailsResponse getCourseDetails();
    String getCourseId();

    void refreshMaterials();

    /** Redraws the list of units, sessions and materials. */
    void refreshSessions();
}
