/*
 * Sends password-change requests to ChangePassInteractorImpl with this object as the listener. It
 * relays the result, errors, loading state and unauthorized notices to ChangePassView while the
 * view is attached. The Context arrives with each changePassword call rather than being stored.
 * onDestroy tears down both the interactor and the view reference.
 */
package com.jallerio.presenter.changepass;

import android.content.Context;
import android.view.View;

import com.jallerio.data.interactor.changepass.ChangePassInteractor;
import com.jallerio.data.interactor.changepass.ChangePassInteractorImpl;
import com.jallerio.domain.models.change_pass.ChangePassResponse;
import com.jallerio.contracts.ChangePassView;

public class ChangePassPresenter implements ChangePassContract, ChangePassInteractor.Listener {
    private ChangePassInteractorImpl interactor;
    private ChangePassView view;

    public ChangePassPresenter(ChangePassView view) {
        this.view = view;
        this.interactor = new ChangePassInteractorImpl();
    }

    @Override
    public void hideLoading() {
        if (this.view != null)
            this.view.hideLoading();
    }

    @Override
    public void changePassword(Context context,
                               String oldPass, String password, String confirmPass) {
        // Argument order is preserved: old password, new password, then confirmation, followed by
        // this presenter as the listener.
        this.interactor.changePassword(context, oldPass, password, confirmPass, this);
    }

    @Override
    public void showChangePassResult(ChangePassResponse changePassResponse) {
        if (this.view != null)
            this.view.showChangePassResult(changePassResponse);
    }

    /**
     * Password-change results come through showChangePassResult, so the generic result callback
     * does nothing.
     */
    @Override
    public void showResult(Object result) {

    }

    @Override
    public void showMessage(String title, View.OnClickListener listener) {
        if (this.view != null) this.view.showErrorWithRetry(title, listener);
    }

    @Override
    public void showLoading() {
        if (this.view != null) this.view.showLoading();
    }

    @Override
    public void onUnauthorized() {
        if (this.view != null) this.view.onUnauthorized();
    }

    @Override
    public void onDestroy() {
        // The interactor gets its own onDestroy first. After that the view reference is dropped,
        // so any callback still arriving is ignored.
        this.interactor.onDestroy();
        this.view = null;
    }
}
