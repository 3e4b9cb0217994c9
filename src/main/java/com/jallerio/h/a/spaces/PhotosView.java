/*
 * Requests for a space's album list and for one album's photos.
 */
package com.jallerio.h.a.spaces;

import com.jallerio.h.a.download.DownloadView;

public interface PhotosView extends DownloadView {

    void loadAlbums(String spaceId);

    void loadPhotos(String spaceId, String albumId);
}
