/*
 * A response model that lists categories, reusing CourseDetails.Subject for each id and name pair.
 */
package com.jallerio.domain.models.course_catalogue;

import com.jallerio.domain.models.course_catalogue.CourseDetails.Subject;

import java.util.List;

public class CourseCategoriesResponse {
    public List<Subject> categories;
}
