package com.jallerio.presenters.spaces;

import android.view.View;

/**
 * Retry after a connection failure, calling deletePost again with the stored body.
 */
class DeletePostFailureRetryListener implements View.OnClickListener {
    final DeletePostCallback callback;

    DeletePostFailureRetryListener(DeletePostCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.presenter.deletePost(callback.context,
                callback.view, callback.deletePostBodyRequest);
    }
}
