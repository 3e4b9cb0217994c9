/*
 * On click after an error status, calls loadAlbum again with the space and album ids stored in the
 * AlbumCallback, enqueuing a fresh request.
 */
package com.jallerio.presenters.spaces;

import android.view.View;

class AlbumRetryListener implements View.OnClickListener {
    final AlbumCallback callback;

    AlbumRetryListener(AlbumCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.presenter.loadAlbum(callback.context,
                callback.listener, callback.spaceId, callback.albumId);
    }
}
