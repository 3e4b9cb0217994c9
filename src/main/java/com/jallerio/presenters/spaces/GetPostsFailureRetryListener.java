/*
 * On click after a connection failure, reloads the posts of the space the GetPostsCallback stored,
 * through a new loadPosts call and callback.
 */
package com.jallerio.presenters.spaces;

import android.view.View;

class GetPostsFailureRetryListener implements View.OnClickListener {
    final GetPostsCallback callback;

    GetPostsFailureRetryListener(GetPostsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.presenter.loadPosts(callback.context,
                callback.view, callback.spaceId);
    }
}
