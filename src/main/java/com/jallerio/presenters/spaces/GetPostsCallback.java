/*
 * Handles the reply to loading a space's posts. A 200 passes the single Post body to showPosts,
 * and a 401 calls onUnauthorized. Other statuses and connection errors show a retry that reruns
 * PostsPresenter.loadPosts with the same spaceId. A cancelled call returns without touching the
 * view.
 */
package com.jallerio.presenters.spaces;

import android.content.Context;

import com.learningcurve.R;
import com.jallerio.domain.models.spaces.post.Post;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class GetPostsCallback implements Callback<Post> {
    final PostsPresenter presenter;
    final PostsContract.PostsView view;
    final Context context;
    /**
     * Kept only so a retry can request the same space's posts again.
     */
    final String spaceId;

    GetPostsCallback(PostsPresenter presenter, PostsContract.PostsView view, Context context, String spaceId) {
        this.presenter = presenter;
        this.view = view;
        this.context = context;
        this.spaceId = spaceId;
    }

    @Override
    public void onFailure(Call<Post> call, Throwable t) {
        if (call.isCanceled()) return;
        view.hideProgress();
        view.showErrorWithRetry(context.getString(R.string.msg_error_connection),
                new GetPostsFailureRetryListener(this));
    }

    @Override
    public void onResponse(Call<Post> call, Response<Post> response) {
        view.hideProgress();
        // A 201 or 204 falls to the error branch; only 200 succeeds.
        if (response.code() == HttpURLConnection.HTTP_OK) {
            Post post = response.body();
            view.showPosts(post);
        } else if (response.code() == 401) {
            view.onUnauthorized();
        } else {
            view.showErrorWithRetry(
                    context.getString(R.string.msg_general_error),
                    new GetPostsRetryListener(this));
        }
    }
}
