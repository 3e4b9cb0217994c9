package com.jallerio.presenter.activities;

import com.jallerio.ui.presenter.DownloadContract;

/**
 * Loads a course's activities or certificates by id and reports the results to the view.
 */
public interface ActivitiesPresenter extends DownloadContract {

    void loadActivity(long id);

    void loadCertificate(long id);

}
