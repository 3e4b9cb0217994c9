/*
 * Forwards a points screen's load request to PointsInteractor with this presenter as the callback.
 * It then relays progress, errors, unauthorized results and the resulting AwardingSystemPoints to
 * PointsView, but only while the view is still set.
 */
package com.jallerio.presentation.presenters.points;

import android.content.Context;
import android.view.View;

import com.jallerio.data.interactors.points.PointsContract;
import com.jallerio.data.interactors.points.PointsInteractor;
import com.jallerio.domain.models.points.AwardingSystemPoints;
import com.jallerio.contracts.PointsView;

public class PointsPresenter implements PointsActions, PointsContract.PointsCallback {

    private PointsView view;
    private PointsContract interactor;

    public PointsPresenter(PointsView view) {
        this.view = view;
        interactor = new PointsInteractor();
    }

    @Override
    public void loadPoints(Context context) {
        interactor.loadPoints(context, this);
    }

    /**
     * Generic data is not relayed; points arrive at the view only through showPoints.
     */
    @Override
    public void showData(Object data) {

    }

    @Override
    public void showErrorWithRetry(String error, View.OnClickListener retryClickListener) {
        if (view != null) {
            view.showErrorWithRetry(error, retryClickListener);
        }
    }

    @Override
    public void showProgress() {
        if (view != null) {
            view.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onUnauthorized() {
        if (view != null) {
            view.onUnauthorized();
        }
    }

    @Override
    public void showPoints(AwardingSystemPoints pointsAwarding) {
        if (view != null) {
            view.showPoints(pointsAwarding);
        }
    }

    @Override
    public void onDestroy() {
        // The interactor is shut down before the view is cleared, so a callback fired from inside
        // the interactor's onDestroy can still reach the view; ChatPresenter uses the opposite
        // order.
        interactor.onDestroy();
        view = null;
    }
}
