/*
 * Contract for presenters that load the course list.
 */
package com.jallerio.h.a.course;

import com.jallerio.ui.presenter.DownloadContract;

public interface CourseView extends DownloadContract {

    void loadCourses();
}
