/*
 * Routes a Retrofit call's outcome to a load view and a data presenter. It hides progress first in
 * every case, then passes the body on success and reports unauthorized on 401. Any other status
 * sends a localized error to the presenter.
 */
package com.jallerio.mvp;

import android.content.Context;

import com.learningcurve.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CallbackHandler implements Callback {

    final Context context;
    final BasePresenter.LoadView view;
    final BasePresenter.DataPresenter presenter;

    CallbackHandler(BasePresenter.DataPresenter presenter, BasePresenter.LoadView view, Context context) {
        this.presenter = presenter;
        this.view = view;
        this.context = context;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        view.hideProgress();
        // Every failure, whether a timeout or any other cause, maps to the same connection message
        // rather than the throwable's own text.
        presenter.showError(context.getString(R.string.msg_error_connection), context);
    }

    @Override
    public void onResponse(Call call, Response response) {
        view.hideProgress();

        if (response.isSuccessful()) {
            //noinspection unchecked
            presenter.onSuccess(response.body());
        } else if (response.code() == 401) {
            view.onUnauthorized();
        } else {
            presenter.showError(context.getString(R.string.msg_general_error), context);
        }
    }
}
