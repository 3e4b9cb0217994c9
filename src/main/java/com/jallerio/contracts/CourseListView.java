/*
 * Paged, searchable course list: it reports its current page, search state and courses, takes a
 * catalogue response and search parameters, and can be cleared.
 */
package com.jallerio.contracts;

import com.jallerio.domain.models.course_catalogue.CourseCatalogueResponse;
import com.jallerio.domain.models.course_catalogue.CoursesItem;

import java.util.List;

public interface CourseListView {

    int getCurrentPage();

    void clearCourses();

    void showCatalogue(CourseCatalogueResponse catalogueResponse);

    boolean isSearching();

    List<CoursesItem> getCourses();

    void setSearchParams(String orderBy, String min, String max, String query, String tags);
}
