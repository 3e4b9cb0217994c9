/*
 * Handles the reply to editing a post. On 200 the returned PostsList goes to the view, and a 401
 * reports an unauthorized session. Other statuses and connection errors show a message with a
 * retry. Both retry listeners call PostsPresenter.updatePost again with the stored
 * UpdatePostBodyRequest, so the view shows progress again and a new callback handles that attempt.
 * A cancelled call returns early and leaves the view alone.
 */
package com.jallerio.presenters.spaces;

import android.content.Context;

import com.learningcurve.R;
import com.jallerio.domain.models.spaces.post.PostsList;
import com.jallerio.domain.models.spaces.post.UpdatePostBodyRequest;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UpdatePostCallback implements Callback<PostsList> {
    final PostsPresenter presenter;
    final PostsContract.PostsView view;
    final Context context;
    final UpdatePostBodyRequest updatePostBodyRequest;

    UpdatePostCallback(PostsPresenter presenter, PostsContract.PostsView view, Context context, UpdatePostBodyRequest updatePostBodyRequest) {
        this.presenter = presenter;
        this.view = view;
        this.context = context;
        this.updatePostBodyRequest = updatePostBodyRequest;
    }

    @Override
    public void onFailure(Call<PostsList> call, Throwable t) {
        // Cancelled calls, as from PostsPresenter.onDestroy, skip hiding progress and showing
        // errors.
        if (call.isCanceled()) return;
        view.hideProgress();
        view.showErrorWithRetry(context.getString(R.string.msg_error_connection),
                new UpdatePostFailureRetryListener(this));
    }

    @Override
    public void onResponse(Call<PostsList> call, Response<PostsList> response) {
        view.hideProgress();
        // Only 200 counts as success, and the returned post goes to showUpdatedPost, not
        // showAddedPost.
        if (response.code() == HttpURLConnection.HTTP_OK) {
            PostsList postList = response.body();
            view.showUpdatedPost(postList);
        } else if (response.code() == 401) {
            view.onUnauthorized();
        } else {
            view.showErrorWithRetry(
                    context.getString(R.string.msg_general_error),
                    new UpdatePostRetryListener(this));
        }
    }
}
