/*
 * Callbacks for a catalogue screen: courses and categories come as separate responses, plus
 * progress toggles, unauthorized access and inherited error retry.
 */
package com.jallerio.contracts;

import com.jallerio.domain.models.course_catalogue.CourseCatalogueResponse;
import com.jallerio.domain.models.course_catalogue.CourseCategoriesResponse;

public interface CourseCatalogueView extends ActionMessageView {

    void showCatalogue(CourseCatalogueResponse catalogueResponse);

    void showCategories(CourseCategoriesResponse categoriesResponse);

    void showProgress();

    void hideProgress();

    void onUnauthorized();
}
