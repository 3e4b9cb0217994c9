package com.jallerio.presenters.spaces;

import android.content.Context;

import com.jallerio.domain.models.spaces.photos.Album;
import com.jallerio.ui.models.photos.PhotoListItem;
import com.jallerio.mvp.BasePresenter;

import java.util.List;

/**
 * Albums can be loaded for a student either unfiltered or with a handler argument.
 */
public interface AlbumsPresenter extends BasePresenter {
    void loadAlbums(Context context, AlbumsListener listener, String studentID);

    void loadAlbumsFiltered(Context context, AlbumsListener listener, String studentID, String handler);

    /**
     * Two result kinds: a list of PhotoListItem rows, or a single Album.
     */
    interface AlbumsListener extends BasePresenter.LoadView {
        void onAlbumsLoaded(List<PhotoListItem> result);

        void onAlbumLoaded(Album result);
    }
}
