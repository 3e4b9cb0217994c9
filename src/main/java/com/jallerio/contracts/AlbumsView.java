/*
 * Receives an album and its photos as separate callbacks, on top of BaseView.
 */
package com.jallerio.contracts;

import com.jallerio.ui.models.photos.PhotoListItem;
import com.jallerio.domain.models.spaces.photos.Album;

import java.util.List;

public interface AlbumsView extends BaseView {

    void onAlbumLoaded(Album album);

    void onPhotosLoaded(List<PhotoListItem> photos);

}
