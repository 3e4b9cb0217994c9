/*
 * The single request a points screen makes: loading points with the caller's Context.
 */
package com.jallerio.presentation.presenters.points;

import android.content.Context;

import com.jallerio.ui.presenter.DownloadContract;

public interface PointsActions extends DownloadContract {
        void loadPoints(Context context);
}
