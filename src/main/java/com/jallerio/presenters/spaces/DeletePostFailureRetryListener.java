package com.jallerio.presenters.spaces;

import android.view.View;

/**
 * Retry after a connection failure, calling deletePost2 again with the stored body.
 */
class DeletePostFailureRetryListener implements View.OnClickListener {
    final DeletePostCallback callback;

    DeletePostFailureRetryListener(DeletePostCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.presenter.deletePost2(callback.context,
                callback.view, callback.deletePostBodyRequest);
    }
}
