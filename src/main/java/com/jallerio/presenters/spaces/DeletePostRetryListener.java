package com.jallerio.presenters.spaces;

import android.view.View;

/**
 * Retry after an error response, calling deletePost2 again with the stored body.
 */
class DeletePostRetryListener implements View.OnClickListener {
    final DeletePostCallback callback;

    DeletePostRetryListener(DeletePostCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.presenter.deletePost2(callback.context,
                callback.view, callback.deletePostBodyRequest);
    }
}
