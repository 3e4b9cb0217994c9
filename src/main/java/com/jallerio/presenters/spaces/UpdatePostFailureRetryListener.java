package com.jallerio.presenters.spaces;

import android.view.View;

/**
 * Retry after a connection failure, calling updatePost again with the stored body.
 */
class UpdatePostFailureRetryListener implements View.OnClickListener {
    final UpdatePostCallback callback;

    UpdatePostFailureRetryListener(UpdatePostCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.presenter.updatePost(callback.context,
                callback.view, callback.updatePostBodyRequest);
    }
}
