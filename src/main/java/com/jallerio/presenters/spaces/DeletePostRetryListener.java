package com.jallerio.presenters.spaces;

import android.view.View;

/**
 * Retry after an error response, calling deletePost again with the stored body.
 */
class DeletePostRetryListener implements View.OnClickListener {
    final DeletePostCallback callback;

    DeletePostRetryListener(DeletePostCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.presenter.deletePost(callback.context,
                callback.view, callback.deletePostBodyRequest);
    }
}
