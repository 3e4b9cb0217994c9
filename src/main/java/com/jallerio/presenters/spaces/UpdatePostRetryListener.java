package com.jallerio.presenters.spaces;

import android.view.View;

/**
 * Retry after an error response, calling updatePost again with the stored body.
 */
class UpdatePostRetryListener implements View.OnClickListener {
    final UpdatePostCallback callback;

    UpdatePostRetryListener(UpdatePostCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.presenter.updatePost(callback.context,
                callback.view, callback.updatePostBodyRequest);
    }
}
