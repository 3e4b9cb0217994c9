/*
 * On click after a connection failure, calls loadAlbum again with the AlbumCallback's stored space
 * and album ids, enqueuing a new request.
 */
package com.jallerio.presenters.spaces;

import android.view.View;

class AlbumFailureRetryListener implements View.OnClickListener {
    final AlbumCallback callback;

    AlbumFailureRetryListener(AlbumCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.presenter.loadAlbum(callback.context,
                callback.listener, callback.spaceId, callback.albumId);
    }
}
