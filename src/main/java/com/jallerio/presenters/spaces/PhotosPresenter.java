/*
 * Starts the photo-list and album-details requests for a space and keeps each Call so onDestroy
 * can cancel it. Each load shows progress and builds the request with the fixed "ExampleApp"
 * string and the session's auth header, role id and school id. It then enqueues a callback that
 * reports to the given AlbumsListener and can rerun the same load on retry.
 */
package com.jallerio.presenters.spaces;

import android.content.Context;

import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.models.spaces.photos.Album;
import com.jallerio.domain.models.spaces.photos.Photo;

import java.util.List;

import retrofit2.Call;

/**
 * Class that presents data that reaches on network callbacks to the views.
 */
public class PhotosPresenter implements AlbumsPresenter {
    /**
     * Holds only the latest photos call; a second loadAlbums replaces it, so onDestroy cancels
     * just that one.
     */
    private Call<List<Photo>> photosCall;
    private Call<Album> albumCall;

    @Override
    public void loadAlbums(Context context, AlbumsListener listener, String spaceId) {
        listener.showProgress();
        photosCall = ApiClientProvider.getInstance(context)
                .getController()
                .getPhotos("ExampleApp",
                        UserSession.getInstance().getAuthHeader(),
                        UserSession.getCurrentUserInfo().roleId,
                        UserSession.getCurrentUserInfo().schoolId,
                        spaceId);
        photosCall.enqueue(new PhotosCallback(this, listener, context, spaceId));
    }

    @Override
    public void loadAlbum(Context context, AlbumsListener listener, String spaceId, String albumId) {
        listener.showProgress();
        // Concatenating with "" turns a null albumId into the text "null".
        albumCall = ApiClientProvider.getInstance(context)
                .getController()
                .getAlbumDetails("ExampleApp",
                        UserSession.getInstance().getAuthHeader(),
                        UserSession.getCurrentUserInfo().roleId,
                        UserSession.getCurrentUserInfo().schoolId,
                        spaceId,
                        "" + albumId);
        albumCall.enqueue(new AlbumCallback(this, listener, context, spaceId, albumId));
    }

    @Override
    public void onDestroy() {
        if (photosCall != null) {
            photosCall.cancel();
        }
        if (albumCall != null) {
            albumCall.cancel();
        }
    }
}
