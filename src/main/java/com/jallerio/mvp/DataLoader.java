/*
 * Starts a presenter's load. When offline, it hides progress and reports the connection error
 * without building a call. When online, it shows progress and enqueues the presenter's call with a
 * CallbackHandler.
 */
package com.jallerio.mvp;

import android.content.Context;

import com.learningcurve.R;
import com.jallerio.util.AppUtils;

import retrofit2.Call;

public final class DataLoader {

    public static void load(BasePresenter.DataPresenter presenter, Context context) {
        BasePresenter.LoadView view = presenter.getView();
        if (!AppUtils.isNetworkConnected(context)) {
            view.hideProgress();
            presenter.showError(context.getString(R.string.msg_error_connection), context);
            return;
        }
        view.showProgress();
        Call call = presenter.createCall();
        call.enqueue(new CallbackHandler(presenter, view, context));
    }


    public static void showErrorWithRetry(BasePresenter.DataPresenter presenter, String errorMsg, Context context) {
        BasePresenter.LoadView view = presenter.getView();
        // The retry listener ignores the clicked view and reruns loadData with the same context.
        view.showErrorWithRetry(errorMsg, v -> presenter.loadData(context));


    }
}
