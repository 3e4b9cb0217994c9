/*
 * Callbacks for a course details screen: details, a join request, completion criteria, materials,
 * leaving the course, and progress toggles. It extends no other interface, so it has no
 * error-with-retry callback.
 */
package com.jallerio.contracts;

import android.content.Context;

import com.jallerio.domain.models.course_catalogue.CourseDetails.CompletionCriterias;
import com.jallerio.domain.models.course_catalogue.CourseDetails.CourseCatalogueDetailsResponse;
import com.jallerio.domain.models.course_catalogue.RequestToJoinCourseResponse;
import com.jallerio.domain.models.materials.Material;

import java.util.List;

public interface CourseDetailsView {

    /**
     * The view supplies its own Context to callers that need one.
     */
    Context getContext();

    void showProgress();

    void hideProgress();

    void showCourseDetails(CourseCatalogueDetailsResponse response);

    /**
     * left is a boxed Boolean and may arrive as null.
     */
    void onCourseLeft(Boolean left);

    void showJoinRequest(RequestToJoinCourseResponse response);

    void showCompletionCriteria(CompletionCriterias completionCriteria);

    void showMaterials(List<Material> materials);
}
