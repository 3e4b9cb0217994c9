package com.jallerio.ui.presenters.catalogue;

import com.jallerio.ui.presenter.DownloadContract;

/**
 * Actions the catalogue screen asks for. The presenter below forwards each one to
 * CourseCatalogueInteractor.
 */
public interface CourseCatalogueView extends DownloadContract {

    void loadCatalogue();

    /**
     * The query strings and page are forwarded unchanged to the interactor's searchCourses.
     */
    void loadCourses(String queryData, String queryCategory, int page);
}
