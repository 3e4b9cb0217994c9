/*
 * Handles the server's reply to adding a post. On 200 it passes the returned PostsList to the
 * view, and on 401 it reports an unauthorized session. On any other status, or on a connection
 * failure, it shows an error with a retry button. The retry listeners read this callback's fields
 * to call PostsPresenter.addPost again with the same body, so each retry builds a fresh call and
 * callback.
 */
package com.jallerio.presenters.spaces;

import android.content.Context;

import com.learningcurve.R;
import com.jallerio.domain.models.spaces.post.AddPostBodyRequest;
import com.jallerio.domain.models.spaces.post.PostsList;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AddPostCallback implements Callback<PostsList> {
    final PostsPresenter presenter;
    final PostsContract.PostsView view;
    final Context context;
    /**
     * Kept so both retry listeners can resend the identical request.
     */
    final AddPostBodyRequest addPostBodyRequest;

    AddPostCallback(PostsPresenter presenter, PostsContract.PostsView view, Context context, AddPostBodyRequest addPostBodyRequest) {
        this.presenter = presenter;
        this.view = view;
        this.context = context;
        this.addPostBodyRequest = addPostBodyRequest;
    }

    @Override
    public void onFailure(Call<PostsList> call, Throwable t) {
        if (call.isCanceled()) return;
        view.hideProgress();
        view.showErrorWithRetry(context.getString(R.string.msg_error_connection),
                new AddPostFailureRetryListener(this));
    }

    @Override
    public void onResponse(Call<PostsList> call, Response<PostsList> response) {
        view.hideProgress();
        // Only 200 counts as success, and the returned post goes to showAddedPost.
        if (response.code() == HttpURLConnection.HTTP_OK) {
            PostsList postList = response.body();
            view.showAddedPost(postList);
        } else if (response.code() == 401) {
            view.onUnauthorized();
        } else {
            // A 201 or 204 reply lands here too.
            view.showErrorWithRetry(
                    context.getString(R.string.msg_general_error),
                    new AddPostRetryListener(this));
        }
    }
}
