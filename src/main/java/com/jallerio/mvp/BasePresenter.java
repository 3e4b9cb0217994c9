/*
 * Declares the shared presenter contract, whose onDestroy releases pending work, and the view
 * contract for progress, data, unauthorized state and errors that offer a retry.
 */
package com.jallerio.mvp;

import android.content.Context;
import android.view.View;

import retrofit2.Call;

public interface BasePresenter {
    void onDestroy();


    interface LoadView {
        void showProgress();

        void hideProgress();

        void showData(Object data);

        void onUnauthorized();

        void showErrorWithRetry(String errorMsg, View.OnClickListener listener);
    }

    /**
     * DataLoader drives this in order: getView, then createCall, then onSuccess or showError.
     */
    interface DataPresenter<T extends LoadView, M> {
        T getView();

        Call<M> createCall();

        void onSuccess(M data);

        void showError(String errorMsg, Context context);

        void loadData(Context context);
    }
}
