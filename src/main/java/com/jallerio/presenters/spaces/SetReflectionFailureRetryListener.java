package com.jallerio.presenters.spaces;

import android.view.View;

/**
 * Retry after a connection failure, calling setUserReflection with the stored body.
 */
class SetReflectionFailureRetryListener implements View.OnClickListener {
    final SetReflectionCallback callback;

    SetReflectionFailureRetryListener(SetReflectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.presenter.setUserReflection(callback.context, callback.view, callback.body);
    }
}
