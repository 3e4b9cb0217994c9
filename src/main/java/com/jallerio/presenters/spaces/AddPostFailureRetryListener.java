package com.jallerio.presenters.spaces;

import android.view.View;

/**
 * Retry after a connection failure, calling addPost again with the stored body.
 */
class AddPostFailureRetryListener implements View.OnClickListener {
    final AddPostCallback callback;

    AddPostFailureRetryListener(AddPostCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.presenter.addPost(callback.context,
                callback.view, callback.addPostBodyRequest);
    }
}
