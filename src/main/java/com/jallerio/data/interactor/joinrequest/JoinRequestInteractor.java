/*
 * Fetches one session's materials, reporting through a Listener that has no unauthorized callback.
 */
package com.jallerio.data.interactor.joinrequest;

import android.content.Context;
import android.view.View;

/**
 * Loads the materials of one session of a course round.
 */
public interface JoinRequestInteractor {

    void loadSessionMaterials(Context context, int roundId, String sessionId, Listener listener);

    interface Listener {
        void hideLoading();

        void showLoading();

        void showResult(Object result);

        void showMessage(String message, View.OnClickListener listener);

        /**
         * Called on a network failure, before the connection message is shown.
         */
        void onRequestFailed();
    }
}
