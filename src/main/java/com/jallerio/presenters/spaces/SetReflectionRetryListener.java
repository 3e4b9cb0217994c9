package com.jallerio.presenters.spaces;

import android.view.View;

/**
 * Retry after an error response, calling setUserReflection with the stored body.
 */
class SetReflectionRetryListener implements View.OnClickListener {
    final SetReflectionCallback callback;

    SetReflectionRetryListener(SetReflectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.presenter.setUserReflection(callback.context, callback.view, callback.body);
    }
}
