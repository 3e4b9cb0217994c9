/*
 * Handles the reply to deleting a post. On 200 the ResponseBody goes to showDeleteResult unparsed,
 * and on 401 the view is told the session is unauthorized. Any other status, or a connection
 * error, shows a message with a retry. Both retry paths call PostsPresenter.deletePost again with
 * the stored request body, and a cancelled call returns before touching the view.
 */
package com.jallerio.presenters.spaces;

import android.content.Context;

import com.learningcurve.R;
import com.jallerio.domain.models.spaces.post.DeletePostBodyRequest;

import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DeletePostCallback implements Callback<ResponseBody> {
    final PostsPresenter presenter;
    final PostsContract.PostsView view;
    final Context context;
    /**
     * Held for the retry listeners.
     */
    final DeletePostBodyRequest deletePostBodyRequest;

    DeletePostCallback(PostsPresenter presenter, PostsContract.PostsView view, Context context, DeletePostBodyRequest deletePostBodyRequest) {
        this.presenter = presenter;
        this.view = view;
        this.context = context;
        this.deletePostBodyRequest = deletePostBodyRequest;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (call.isCanceled()) return;
        view.hideProgress();
        view.showErrorWithRetry(context.getString(R.string.msg_error_connection),
                new DeletePostFailureRetryListener(this));
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        view.hideProgress();
        // Only 200 counts; a 204 No Content reply is shown as a general error.
        if (response.code() == HttpURLConnection.HTTP_OK) {
            ResponseBody body = response.body();
            view.showDeleteResult(body);
        } else if (response.code() == 401) {
            view.onUnauthorized();
        } else {
            view.showErrorWithRetry(
                    context.getString(R.string.msg_general_error),
                    new DeletePostRetryListener(this));
        }
    }
}
