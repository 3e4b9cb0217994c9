/*
 * A response model that wraps the enrolled courses in one public list.
 */
package com.jallerio.domain.models.courses;

import java.util.List;

/**
 * The courses the user is enrolled in.
 */
public class Courses {
    public List<Course> courses;
}
