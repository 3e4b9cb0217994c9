/*
 * A read-only page model filled by deserialization. page and count come with the results, and
 * hasMoreCourses says whether more results exist beyond this page.
 */
package com.jallerio.domain.models.course_catalogue;

import java.util.List;

/**
 * One page of the catalogue's search results.
 */
public class CourseCatalogueResponse {
    private List<CoursesItem> courses;
    private boolean hasMoreCourses;
    private int count;
    private int page;

    public List<CoursesItem> getCourses() {
        return courses;
    }

    public boolean isHasMoreCourses() {
        return hasMoreCourses;
    }

    public int getCount() {
        return count;
    }

    public int getPage() {
        return page;
    }
}
