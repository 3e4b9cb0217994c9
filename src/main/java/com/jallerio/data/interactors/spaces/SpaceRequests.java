/*
 * Shared runner for the spaces and materials calls. load wraps a Request and a result callback in
 * a new BasePresenter.DataPresenter and starts it through DataLoader. createCall builds the
 * Retrofit call from the controller and the current session, onSuccess forwards the data, and
 * errors are shown with a retry.
 */
package com.jallerio.data.interactors.spaces;

import android.content.Context;

import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.controllers.Controller;
import com.jallerio.domain.controllers.listeners.GenericCallback;
import com.jallerio.domain.models.user_info.UserInfo;
import com.jallerio.mvp.BasePresenter.DataPresenter;
import com.jallerio.mvp.BasePresenter.LoadView;
import com.jallerio.mvp.DataLoader;

import retrofit2.Call;

/**
 * Runs one spaces call through DataLoader: progress, connection check, 401 and retry on error.
 * Retry creates the call again.
 */
final class SpaceRequests {

    /**
     * Sent as the first argument of every spaces and materials call.
     */
    static final String APP = "app";

    /**
     * Builds the call from the controller, the auth header and the current UserInfo, so callers
     * need not read the session themselves.
     */
    interface Request<M> {
        Call<M> create(Controller api, String auth, UserInfo user);
    }

    /**
     * Has only static members, so it is never instantiated.
     */
    private SpaceRequests() {
    }

    /**
     * Each call creates its own DataPresenter, so requests share no state. V must be a LoadView so
     * DataLoader can show progress and errors on it.
     */
    static <V extends LoadView, M> void load(final Context context, final V listener,
                                             final Request<M> request, final GenericCallback<M> result) {
        new DataPresenter<V, M>() {
            @Override
            public V getView() {
                return listener;
            }

            @Override
            public Call<M> createCall() {
                // UserSession is read each time the call is created, so a retry after the session
                // changes sends the new auth header and ids.
                return request.create(ApiClientProvider.getInstance(context).getController(),
                        UserSession.getInstance().getAuthHeader(), UserSession.getCurrentUserInfo());
            }

            @Override
            public void onSuccess(M data) {
                // Only the data reaches the result callback. Progress and errors stay with
                // DataLoader and the view.
                result.onResult(data);
            }

            @Override
            public void showError(String errorMsg, Context context) {
                // The presenter itself is passed, so the retry can call createCall again.
                DataLoader.showErrorWithRetry(this, errorMsg, context);
            }

            @Override
            public void loadData(Context context) {
                // Starts the request immediately, as soon as load builds the presenter.
                DataLoader.load(this, context);
            }
        }.loadData(context);
    }
}
