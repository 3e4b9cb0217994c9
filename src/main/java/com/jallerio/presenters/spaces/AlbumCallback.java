/*
 * Routes the reply to one album-details request from PhotosPresenter.loadAlbum to an
 * AlbumsListener. A 200 delivers the Album through onAlbumLoaded and a 401 calls onUnauthorized.
 * Any other status, or a connection error, shows a message with a retry. Progress is hidden for
 * every outcome except a cancelled call, which returns without touching the listener.
 */
package com.jallerio.presenters.spaces;

import android.content.Context;

import com.learningcurve.R;
import com.jallerio.domain.models.spaces.photos.Album;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles one album's details. albumId is kept only so that a retry can repeat loadAlbum
 * with it.
 */
class AlbumCallback implements Callback<Album> {
    final PhotosPresenter presenter;
    final AlbumsPresenter.AlbumsListener listener;
    final Context context;
    final String spaceId;
    final String albumId;

    AlbumCallback(PhotosPresenter presenter, AlbumsPresenter.AlbumsListener listener, Context context, String spaceId, String albumId) {
        this.presenter = presenter;
        this.listener = listener;
        this.context = context;
        this.spaceId = spaceId;
        this.albumId = albumId;
    }

    @Override
    public void onFailure(Call<Album> call, Throwable t) {
        // Cancelled calls, such as those stopped by PhotosPresenter.onDestroy, return here before
        // any listener call.
        if (call.isCanceled()) return;
        listener.hideProgress();
        listener.showErrorWithRetry(context.getString(R.string.msg_error_connection),
                new AlbumFailureRetryListener(this));
    }

    @Override
    public void onResponse(Call<Album> call, Response<Album> response) {
        listener.hideProgress();
        // Only 200 succeeds; a 204 would reach the retry branch.
        if (response.code() == HttpURLConnection.HTTP_OK) {
            Album album = response.body();
            listener.onAlbumLoaded(album);
        } else if(response.code() == 401) {
            listener.onUnauthorized();
        } else {
            listener.showErrorWithRetry(
                    context.getString(R.string.msg_general_error),
                    new AlbumRetryListener(this));
        }
    }
}
