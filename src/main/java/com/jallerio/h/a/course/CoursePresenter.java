/*
 * Loads the course list through a CourseLoader and passes progress, data, errors and authorization
 * failures on to a CoursesView. The loader calls back into this presenter with the stored
 * Context's results.
 */
package com.jallerio.h.a.course;

import android.content.Context;
import android.view.View;

import com.jallerio.domain.models.courses.Courses;
import com.jallerio.mvp.BasePresenter;
import com.jallerio.data.interactors.course.CourseLoader;
import com.jallerio.contracts.CoursesView;

public class CoursePresenter implements CourseView, BasePresenter.LoadView {

    private Context context;
    private CoursesView view;
    private CourseLoader loader;

    public CoursePresenter(CoursesView view, Context context) {
        this.view = view;
        this.context = context;
        this.loader = new CourseLoader();
    }

    @Override
    public void loadCourses() {
        loader.loadCourses(context, this);
    }

    @Override
    public void showProgress() {
        if (view != null) {
            view.showProgress();
        }
    }

    @Override
    public void showData(Object data) {
        if (view != null) {
            // The result must be a Courses instance. Any other non-null type throws
            // ClassCastException at this cast.
            view.showCourses((Courses) data);
        }
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener listener) {
        if (view != null) {
            view.showErrorWithRetry(message, listener);
        }
    }

    @Override
    public void onUnauthorized() {
        if (view != null) {
            view.onUnauthorized();
        }
    }

    @Override
    public void hideProgress() {
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onDestroy() {
        // Only the view is dropped, and the loader gets no destroy call. Later loader callbacks
        // hit the null checks and do nothing.
        view = null;
    }
}
