/*
 * Declares the catalogue presenter's two requests, categories and a paged course search, and the
 * view that receives their results plus the progress, error and unauthorized callbacks it
 * inherits.
 */
package com.jallerio.catalogue;

import android.content.Context;

import com.jallerio.domain.models.course_catalogue.CourseCatalogueResponse;
import com.jallerio.domain.models.course_catalogue.CourseCategoriesResponse;
import com.jallerio.mvp.BasePresenter;

public interface CourseCatalogueContract extends BasePresenter {

    void loadCourseCategories(Context context, CatalogueView view);

    /**
     * The page number goes through unchanged to the search request, and the presenter keeps no
     * page counter of its own.
     */
    void searchCourses(Context context, String query, String category, int page, CatalogueView view);

    interface CatalogueView extends LoadView {
        void showCourses(CourseCatalogueResponse response);

        void showCategories(CourseCategoriesResponse response);
    }
}
