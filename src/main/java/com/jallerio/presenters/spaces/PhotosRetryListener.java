/*
 * On click after an error status, reruns loadAlbums for the stored spaceId, refetching the photo
 * list with a fresh callback.
 */
package com.jallerio.presenters.spaces;

import android.view.View;

class PhotosRetryListener implements View.OnClickListener {
    final PhotosCallback callback;

    PhotosRetryListener(PhotosCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.presenter.loadAlbums(callback.context,
                callback.listener, callback.spaceId);
    }
}
