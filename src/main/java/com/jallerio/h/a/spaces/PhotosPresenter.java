/*
 * Connects an albums screen to an album interactor. loadAlbums and loadPhotos hand the space and
 * album ids to the interactor, with this object as the listener. Results, progress, errors and
 * unauthorized notices are relayed to the albums view while it is still set. The progress view
 * given to the constructor goes only to the DownloadPresenter superclass, and every relay here
 * uses the albums view.
 */
package com.jallerio.h.a.spaces;

import android.content.Context;
import android.view.View;

import com.jallerio.presenters.spaces.AlbumsPresenter;
import com.jallerio.ui.models.photos.PhotoListItem;
import com.jallerio.domain.models.spaces.photos.Album;
import com.jallerio.h.a.download.DownloadPresenter;
import com.jallerio.contracts.AlbumsView;
import com.jallerio.contracts.ProgressView;

import java.util.List;

public class PhotosPresenter extends DownloadPresenter implements
        PhotosView, AlbumsPresenter.AlbumsListener {

    private AlbumsPresenter interactor;
    private AlbumsView albumsView;
    private Context context;

    public PhotosPresenter(AlbumsView albumsView, Context context, ProgressView progressView) {
        super(progressView);
        this.albumsView = albumsView;
        this.context = context;

        // The field is typed AlbumsPresenter, so the presenters.spaces PhotosPresenter created
        // here must be one. It is qualified because it has the same simple name as this class.
        interactor = new com.jallerio.presenters.spaces.PhotosPresenter();
    }

    @Override
    public void showData(Object data) {

    }

    @Override
    public void showProgress() {
        if (albumsView != null) {
            albumsView.showProgress();
        }
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener onClickListener) {
        if (albumsView != null) {
            albumsView.showErrorWithRetry(message, onClickListener);
        }
    }

    @Override
    public void onUnauthorized() {
        if (albumsView != null) {
            albumsView.onUnauthorized();
        }
    }

    @Override
    public void hideProgress() {
        if (albumsView != null) {
            albumsView.hideProgress();
        }
    }

    @Override
    public void onDestroy() {
        // Clears only the albums view, so later relays are dropped; the progress view held by the
        // superclass is not touched here.
        this.albumsView = null;
    }

    @Override
    public void loadPhotos(String spaceId, String albumId) {
        // The ids are forwarded unchanged to loadAlbum.
        interactor.loadAlbum(context, this, spaceId, albumId);
    }

    @Override
    public void onPhotosLoaded(List<PhotoListItem> photos) {
        if (albumsView != null) {
            albumsView.onPhotosLoaded(photos);
        }
    }

    @Override
    public void loadAlbums(String spaceId) {
        interactor.loadAlbums(context, this, spaceId);
    }

    @Override
    public void onAlbumLoaded(Album album) {
        if (albumsView != null) {
            albumsView.onAlbumLoaded(album);
        }
    }
}
