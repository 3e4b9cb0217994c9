/*
 * One call with no listener argument: the implementation reports rounds to its presenter.
 */
package com.jallerio.data.interactor.coursecatalogue;

/**
 * The rounds of a course group.
 */
public interface CourseCatalogueInteractor {
    void loadCourses(String parentId);
}
