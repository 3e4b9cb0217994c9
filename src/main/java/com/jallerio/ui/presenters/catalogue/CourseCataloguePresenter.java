/*
 * Connects a course catalogue screen to a catalogue interactor. loadCatalogue asks it for course
 * categories and loadCourses asks for a search page, each passing this object as listener.
 * Categories and course results, along with progress, errors and unauthorized notices, are relayed
 * to the screen while it is set, and onDestroy clears it.
 */
package com.jallerio.ui.presenters.catalogue;

import android.content.Context;
import android.view.View;

import com.jallerio.catalogue.CourseCatalogueContract;
import com.jallerio.domain.models.course_catalogue.CourseCatalogueResponse;
import com.jallerio.domain.models.course_catalogue.CourseCategoriesResponse;

public class CourseCataloguePresenter implements
        CourseCatalogueView, CourseCatalogueContract.CatalogueView {

    /**
     * Typed by the contract, so any CourseCatalogueContract fits; the catalogue package's
     * CourseCataloguePresenter is the one created here.
     */
    private CourseCatalogueContract interactor;
    private com.jallerio.contracts.CourseCatalogueView view;
    private Context context;


    /**
     * Takes the context first and the screen second, the reverse of the spaces presenters'
     * constructors.
     */
    public CourseCataloguePresenter(Context context, com.jallerio.contracts.CourseCatalogueView view) {
        this.view = view;
        this.context = context;
        interactor = new com.jallerio.catalogue.CourseCataloguePresenter();
    }

    @Override
    public void loadCatalogue() {
        // loadCatalogue makes only the categories request; course listings need loadCourses.
        interactor.loadCourseCategories(context, this);
    }

    @Override
    public void loadCourses(String queryData, String queryCategory, int page) {
        // The listener goes last in searchCourses.
        interactor.searchCourses(context, queryData, queryCategory, page, this);
    }

    @Override
    public void showProgress() {
        if (view != null) {
            view.showProgress();
        }
    }

    @Override
    public void showData(Object data) {

    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener onClickListener) {
        if (view != null) {
            view.showErrorWithRetry(message, onClickListener);
        }
    }

    @Override
    public void onUnauthorized() {
        if (view != null) {
            view.onUnauthorized();
        }
    }

    @Override
    public void hideProgress() {
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onDestroy() {
        this.view = null;
    }

    @Override
    public void showCourses(CourseCatalogueResponse courseCatalogueResponse) {
        // Course search results reach the screen as showCatalogue.
        if (view != null) {
            view.showCatalogue(courseCatalogueResponse);
        }
    }

    @Override
    public void showCategories(CourseCategoriesResponse categories) {
        if (view != null) {
            view.showCategories(categories);
        }
    }
}
