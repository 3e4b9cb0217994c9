package com.jallerio.presenters.spaces;

import android.view.View;

/**
 * Retry after an error response, calling addPost again with the stored body.
 */
class AddPostRetryListener implements View.OnClickListener {
    final AddPostCallback callback;

    AddPostRetryListener(AddPostCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.presenter.addPost(callback.context,
                callback.view, callback.addPostBodyRequest);
    }
}
