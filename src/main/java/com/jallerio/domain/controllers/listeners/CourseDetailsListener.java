package com.jallerio.domain.controllers.listeners;

import com.jallerio.domain.models.course_catalogue.CourseDetails.CompletionCriterias;
import com.jallerio.domain.models.course_catalogue.CourseDetails.CourseCatalogueDetailsResponse;
import com.jallerio.domain.models.materials.Material;
import com.jallerio.presention.ui.custom.SecondLevelExpandableListView.CellPosition;

/**
 * Getters plus course-level actions for the course details screen.
 */
public interface CourseDetailsListener {
    void onCourseEnrolledSuccessfully();
    void removeMaterial(Material material);
    void removeSection(String section);
    void collapseAll();
    boolean isExpanded();
    CompletionCriterias getCompletionCriteria();

    /**
     * Takes the loading state as a plain boolean.
     */
    void setLoading(boolean b);

    void attachMaterial(CellPosition addPosition, Material material);

    void setSectionExpanded(String sectionName, boolean isExpanded);

    /**
     * Both position getters return a CellPosition, whatever their names say.
     */
    CellPosition getSecondLevelAdapter();
    CellPosition getFirstLevelAdapter();
    CourseCatalogueDetailsResponse getCourseDetails();
    String getCourseId();

    void refreshMaterials();

    /** Redraws the list of units, sessions and materials. */
    void showError();
}
