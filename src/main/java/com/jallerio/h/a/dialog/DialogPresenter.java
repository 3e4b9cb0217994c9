/*
 * Sends profile name edits, privacy changes and account reactivation to an EditProfilePresenter
 * and passes its callbacks on to a NotificationSettingsView. Each request hands over the stored
 * Context and this presenter as the listener. The callbacks map onto view methods with other
 * names: showProgress and hideProgress drive showLoading and hideLoading, and showData reports a
 * profile update whatever the result object holds.
 */
package com.jallerio.h.a.dialog;

import android.content.Context;
import android.view.View;

import com.jallerio.profile.EditProfileContract;
import com.jallerio.profile.EditProfilePresenter;
import com.jallerio.contracts.NotificationSettingsView;

public class DialogPresenter implements DialogView, EditProfileContract.EditProfileView {

    private Context context;
    private NotificationSettingsView view;
    private EditProfilePresenter interactor;

    public DialogPresenter(NotificationSettingsView view, Context context) {
        this.view = view;
        this.context = context;
        this.interactor = new EditProfilePresenter();
    }

    @Override
    public void showProgress() {
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void showData(Object data) {
        if (view != null) {
            view.onProfileUpdated();
        }
    }

    @Override
    public void onPrivacyUpdated(boolean checked) {
        if (view != null) {
            view.onPrivacyUpdated(checked);
        }
    }

    @Override
    public void onUnauthorized() {
        if (view != null) {
            view.onUnauthorized();
        }
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener listener) {
        if (view != null) {
            view.showErrorWithRetry(message, listener);
        }
    }

    @Override
    public void hideProgress() {
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onReactivated() {
        if (view != null) {
            // The view is always told true here, and this callback carries no failure flag.
            view.onReactivated(true);
        }
    }

    @Override
    public void onDestroy() {
        // The interactor is destroyed first and the view dropped second. Callbacks arriving later then
        // hit the null checks and do nothing.
        this.interactor.onDestroy();
        this.view = null;
    }

    @Override
    public void editProfile(String firstName, String lastName) {
        interactor.editProfile(context, firstName, lastName, this);
    }

    /**
     * The boxed Boolean is passed on unchanged, and a null choice is not checked here.
     */
    public void updatePrivacy(Boolean choice) {
        interactor.updatePrivacy(context, choice, this);
    }

    public void reactivateAccount(String email) {
        interactor.reactivateAccount(context, email, this);
    }
}
