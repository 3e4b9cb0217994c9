/*
 * A click reruns the unit sessions load with the context, course id, flags and view of the
 * callback whose call failed to connect.
 */
package com.jallerio.ui.mvp.unitsessions;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final UnitSessionsCallback callback;

 ReloadClickListener(UnitSessionsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.presenter.loadUnitSessions(callback.context,callback.courseId, callback.unitSessions, callback.activities, callback.certificates, callback.view);

    }
}
