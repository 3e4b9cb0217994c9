/*
 * Callbacks for a courses list: the courses, progress toggles and unauthorized access.
 */
package com.jallerio.contracts;

import com.jallerio.domain.models.courses.Courses;

public interface CoursesView extends ActionMessageView {

    void showCourses(Courses courses);

    void showProgress();

    void hideProgress();

    void onUnauthorized();
}
