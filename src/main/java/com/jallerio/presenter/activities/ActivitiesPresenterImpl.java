/*
 * Connects an activities screen to a unit-sessions loader. Both load methods call
 * UnitSessionsPresenterImpl.loadUnitSessions with this object as the callback target. Results come
 * back through the callback methods here, which forward them to the ActivitiesView. The view
 * reference is the only state the callbacks share. onDestroy sets it to null, and each forwarding
 * method checks it first, so results that arrive after teardown are dropped.
 */
package com.jallerio.presenter.activities;

import android.content.Context;
import android.view.View;

import com.jallerio.ui.mvp.unitsessions.UnitSessionsPresenter;
import com.jallerio.ui.mvp.unitsessions.UnitSessionsPresenterImpl;
import com.jallerio.domain.models.unitsessionsandactivities.Activities;
import com.jallerio.domain.models.unitsessionsandactivities.Certificate;
import com.jallerio.domain.models.unitsessionsandactivities.CourseActivity;
import com.jallerio.domain.models.unitsessionsandactivities.UnitSessions;
import com.jallerio.contracts.ActivitiesView;

import java.util.ArrayList;

public class ActivitiesPresenterImpl implements ActivitiesPresenter, UnitSessionsPresenter.UnitSessionsView {

    /**
     * Set in the constructor and cleared by onDestroy; it is null after teardown, which is why
     * each callback checks it.
     */
    private ActivitiesView view;
    private Context context;

    /**
     * One loader per presenter, created in the constructor and reused by both load methods.
     */
    private UnitSessionsPresenterImpl loader;

    public ActivitiesPresenterImpl(Context context, ActivitiesView view) {
        this.view = view;
        this.context = context;
        loader = new UnitSessionsPresenterImpl();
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
    public void showErrorWithRetry(String msg, View.OnClickListener listener) {
        // The listener is handed on unchanged, so the retry action is whatever the caller
        // supplied.
        if (view != null) {
            view.showErrorWithRetry(msg, listener);
        }
    }

    @Override
    public void showActivities(Activities activities) {
        if (view != null) {
            view.showActivities(activities);
        }
    }

    @Override
    public void showActivitiesAndCertificates(Activities activities, ArrayList<Certificate> certificates) {
        if (view != null) {
            view.showActivitiesAndCertificates(activities, certificates);
        }
    }

    @Override
    public void showUnitSessions(ArrayList<UnitSessions> unitSessions, CourseActivity activity) {

    }

    @Override
    public void onUnauthorized() {
        if (view != null) {
            view.onUnauthorized();
        }
    }

    @Override
    public void loadActivitiesAndCertificates(long id) {
        // This is the same loader call as loadActivities, except that the last flag is true here.
        loader.loadUnitSessions(context, id, false, true, true, this);
    }

    @Override
    public void hideProgress() {
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void loadActivities(long id) {
        // Differs from loadActivitiesAndCertificates only in the last flag, which is false. Results
        // still arrive through this presenter's callbacks.
        loader.loadUnitSessions(context, id, false, true, false, this);
    }

    @Override
    public void onDestroy() {
        // Only the view is released; the loader and context stay, so any callback that still
        // arrives finds a null view and does nothing.
        view = null;
    }
}
