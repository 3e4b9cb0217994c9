package com.jallerio.presenter.activities;

import com.jallerio.ui.presenter.DownloadContract;

/**
 * Loads a course's activities, with or without its certificates, and reports them to the view.
 */
public interface ActivitiesPresenter extends DownloadContract {

    void loadActivitiesAndCertificates(long id);

    void loadActivities(long id);

}
