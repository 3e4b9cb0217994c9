/*
 * On click after a connection failure, calls loadAlbums with the stored spaceId, which re-requests
 * the photos through a new PhotosCallback.
 */
package com.jallerio.presenters.spaces;

import android.view.View;

class PhotosFailureRetryListener implements View.OnClickListener {
    final PhotosCallback callback;

    PhotosFailureRetryListener(PhotosCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.presenter.loadAlbums(callback.context,
                callback.listener, callback.spaceId);
    }
}
