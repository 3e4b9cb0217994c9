/*
 * A click repeats the unit sessions load with the callback's context, course id, flags and view,
 * after a status other than 200 or 401.
 */
package com.jallerio.ui.mvp.unitsessions;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final UnitSessionsCallback callback;

    RetryClickListener(UnitSessionsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.presenter.loadUnitSessions(callback.context, callback.courseId, callback.unitSessions, callback.activities, callback.certificates, callback.view);

    }
}
