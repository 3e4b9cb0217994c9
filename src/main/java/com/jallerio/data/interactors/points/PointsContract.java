/*
 * Declares the points load and its callback, whose showPoints receives the server's points while
 * LoadView supplies progress and errors.
 */
package com.jallerio.data.interactors.points;

import android.content.Context;

import com.jallerio.domain.models.points.AwardingSystemPoints;
import com.jallerio.mvp.BasePresenter;

/**
 * Loads the user's points page for the session's role and school.
 */
public interface PointsContract extends BasePresenter {

    void loadPoints(Context context, PointsCallback callback);

    /**
     * Loading, retry and sign-out results come from LoadView, and only the points themselves need
     * a method of their own.
     */
    interface PointsCallback extends BasePresenter.LoadView {
        void showPoints(AwardingSystemPoints points);
    }
}
