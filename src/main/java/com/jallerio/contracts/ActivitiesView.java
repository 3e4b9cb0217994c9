/*
 * Callbacks for an activities screen: activities alone or with certificates, progress toggles and
 * unauthorized access, plus the inherited error-with-retry callback.
 */
package com.jallerio.contracts;

import com.jallerio.domain.models.unitsessionsandactivities.Activities;
import com.jallerio.domain.models.unitsessionsandactivities.Certificate;

import java.util.ArrayList;

public interface ActivitiesView extends ActionMessageView {

    void showActivities(Activities activities);

    void showActivitiesAndCertificates(Activities activities, ArrayList<Certificate> certificates);

    void showProgress();

    void hideProgress();

    void onUnauthorized();
}
