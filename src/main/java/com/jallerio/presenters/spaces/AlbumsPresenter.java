/*
 * Contract for an album presenter: loadAlbums and loadAlbum take a Context, an AlbumsListener and
 * ids, and the listener receives PhotoListItem lists through onPhotosLoaded and an Album through
 * onAlbumLoaded.
 */
package com.jallerio.presenters.spaces;

import android.content.Context;

import com.jallerio.domain.models.spaces.photos.Album;
import com.jallerio.ui.models.photos.PhotoListItem;
import com.jallerio.mvp.BasePresenter;

import java.util.List;

/**
 * Loads a space's albums, or one album's details.
 */
public interface AlbumsPresenter extends BasePresenter {
    void loadAlbums(Context context, AlbumsListener listener, String spaceId);

    void loadAlbum(Context context, AlbumsListener listener, String spaceId, String albumId);

    interface AlbumsListener extends BasePresenter.LoadView {
        void onPhotosLoaded(List<PhotoListItem> photos);

        void onAlbumLoaded(Album result);
    }
}
