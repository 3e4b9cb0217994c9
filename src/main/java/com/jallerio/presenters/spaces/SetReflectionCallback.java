/*
 * Handles the reply to saving a user reflection. Any 2xx status calls onReflectionSaved without
 * reading the body, and a 401 calls onUnauthorized. A connection error shows a message whose retry
 * sends the same ReflectionRequest through PostsPresenter.setUserReflection. Cancelled calls
 * return before touching the view.
 */
package com.jallerio.presenters.spaces;

import android.content.Context;

import com.learningcurve.R;
import com.jallerio.domain.models.spaces.post.ReflectionRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SetReflectionCallback implements Callback<ResponseBody> {
    final PostsPresenter presenter;
    final PostsContract.PostsView view;
    final Context context;
    /**
     * The request is kept only for resending by the two retry listeners.
     */
    final ReflectionRequest body;

    SetReflectionCallback(PostsPresenter presenter, PostsContract.PostsView view, Context context, ReflectionRequest body) {
        this.presenter = presenter;
        this.view = view;
        this.context = context;
        this.body = body;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (call.isCanceled()) return;
        view.hideProgress();
        view.showErrorWithRetry(context.getString(R.string.msg_error_connection),
                new SetReflectionFailureRetryListener(this));
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        view.hideProgress();
        // Unlike the post callbacks, which need exactly 200, a 201 or 204 also counts here.
        if (response.isSuccessful()) {
            view.onReflectionSaved();
        } else if (response.code() == 401) {
            view.onUnauthorized();
        } else {
            // Every other status, a server error (500) too, offers a resend.
            view.showErrorWithRetry(
                    context.getString(R.string.msg_general_error),
                    new SetReflectionRetryListener(this));
        }
    }
}
