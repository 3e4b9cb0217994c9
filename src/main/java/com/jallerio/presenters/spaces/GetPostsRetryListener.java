/*
 * On click after an error status, calls loadPosts again for the stored spaceId, which shows
 * progress and enqueues a new request.
 */
package com.jallerio.presenters.spaces;

import android.view.View;

class GetPostsRetryListener implements View.OnClickListener {
    final GetPostsCallback callback;

    GetPostsRetryListener(GetPostsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.presenter.loadPosts(callback.context,
                callback.view, callback.spaceId);
    }
}
