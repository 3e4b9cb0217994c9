/*
 * Loads the course catalogue for a course id through CourseCatalogueInteractorImpl, which is built
 * with this presenter so it can call showCourses back. showCourses passes the catalogue straight
 * to CourseListView.
 */
package com.jallerio.presenter.coursecatalogue;

import android.content.Context;

import com.jallerio.data.interactor.coursecatalogue.CourseCatalogueInteractor;
import com.jallerio.data.interactor.coursecatalogue.CourseCatalogueInteractorImpl;
import com.jallerio.domain.models.course_catalogue.CourseCatalogueResponse;
import com.jallerio.contracts.CourseListView;

public class CourseCatalogueListPresenter implements CourseCatalogueListContract {

    CourseListView view;
    Context context;

    /**
     * This runs during field initialisation, before the constructor body. The interactor therefore
     * receives this presenter before view is assigned.
     */
    CourseCatalogueInteractor interactor = new CourseCatalogueInteractorImpl(this);

    public CourseCatalogueListPresenter(CourseListView view) {
        this.view = view;
    }

    @Override
    public void showCourses(CourseCatalogueResponse courses) {
        view.showCatalogue(courses);
    }

    public void loadCourses(String courseId) {
        interactor.loadCourses(courseId);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
