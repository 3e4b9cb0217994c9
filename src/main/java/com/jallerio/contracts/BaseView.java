/*
 * A screen implements these so request code can toggle progress, offer a retry on error, and
 * report unauthorized.
 */
package com.jallerio.contracts;

import android.view.View;

/**
 * Loading, error and sign-out results shared by the list screens.
 */
public interface BaseView {

    void showProgress();

    void hideProgress();

    void showErrorWithRetry(String message, View.OnClickListener listener);

    void onUnauthorized();
}
