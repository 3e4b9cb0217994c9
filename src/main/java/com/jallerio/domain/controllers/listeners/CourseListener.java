/*
 * Single callback that delivers a selected Course to its implementer.
 */
package com.jallerio.domain.controllers.listeners;

import com.jallerio.domain.models.courses.Course;

public interface CourseListener {
    void onCourseSelected(Course course);
}
