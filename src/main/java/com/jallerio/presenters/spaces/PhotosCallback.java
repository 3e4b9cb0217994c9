/*
 * Handles the photo-list reply enqueued by PhotosPresenter.loadAlbums. On 200 each Photo is
 * wrapped in a PhotoListItem in server order, and the new list goes to onPhotosLoaded, while a 401
 * calls onUnauthorized. Other statuses and connection errors show a message whose retry reruns
 * loadAlbums for the same spaceId. A cancelled call returns before any listener call.
 */
package com.jallerio.presenters.spaces;

import android.content.Context;

import com.learningcurve.R;
import com.jallerio.domain.models.spaces.photos.Photo;
import com.jallerio.ui.models.photos.PhotoListItem;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PhotosCallback implements Callback<List<Photo>> {
    final PhotosPresenter presenter;
    final AlbumsPresenter.AlbumsListener listener;
    final Context context;
    /**
     * Used only by the retry listeners.
     */
    final String spaceId;

    PhotosCallback(PhotosPresenter presenter, AlbumsPresenter.AlbumsListener listener, Context context, String spaceId) {
        this.presenter = presenter;
        this.listener = listener;
        this.context = context;
        this.spaceId = spaceId;
    }

    @Override
    public void onFailure(Call<List<Photo>> call, Throwable t) {
        if (call.isCanceled()) return;
        listener.hideProgress();
        listener.showErrorWithRetry(context.getString(R.string.msg_error_connection),
                new PhotosFailureRetryListener(this));
    }

    @Override
    public void onResponse(Call<List<Photo>> call, Response<List<Photo>> response) {
        listener.hideProgress();
        if (response.code() == HttpURLConnection.HTTP_OK) {
            // A new list is built for each reply; an empty photo array yields an empty list that
            // is still delivered.
            List<PhotoListItem> items = new ArrayList<>();
            for (Photo item : response.body()) {
                items.add(new PhotoListItem(item));
            }
            listener.onPhotosLoaded(items);
        } else if (response.code() == 401) {
            listener.onUnauthorized();
        } else {
            listener.showErrorWithRetry(
                    context.getString(R.string.msg_general_error),
                    new PhotosRetryListener(this));
        }
    }
}
