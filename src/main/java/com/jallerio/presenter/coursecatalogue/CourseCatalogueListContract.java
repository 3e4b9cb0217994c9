package com.jallerio.presenter.coursecatalogue;

import android.content.Context;

import com.jallerio.domain.models.course_catalogue.CourseCatalogueResponse;

/**
 * What the rounds interactor reports to the course list presenter.
 */
public interface CourseCatalogueListContract {

    void showCourses(CourseCatalogueResponse courses);

    Context getContext();
}
