/*
 * Runs the startup sequence for a course screen and turns its outcomes into CourseView calls.
 * loadContent passes the context and this object to a StartupPresenter, whose results arrive
 * through the StartupContract.View2 callbacks here. showData shows the course, and the license,
 * privacy-policy, update and unauthorized outcomes each go to their own view method. onDestroy
 * clears the view, and each forwarding callback checks it for null.
 */
package com.jallerio.presenter.course;

import android.content.Context;
import android.view.View;

import com.jallerio.startup.StartupContract;
import com.jallerio.startup.StartupPresenter;
import com.jallerio.contracts.CourseView;

public class PresenterImpl implements Presenter, StartupContract.View2 {

    private CourseView view;
    private Context context;

    private StartupPresenter loader;

    public PresenterImpl(CourseView view, Context context) {
        this.view = view;
        this.context = context;
        loader = new StartupPresenter();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showData(Object data) {
        // The data itself is not passed on; the view only learns that the course can be shown.
        if (view != null) {
            view.showCourse();
        }
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener listener) {
        if (view != null) {
            view.showErrorWithRetry(message, listener);
        }
    }

    @Override
    public void onUnauthorized() {
        if (view != null) {
            view.onUnauthorized();
        }
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLicenseExpired() {
        if (view != null) {
            view.showLicenseExpired();
        }
    }

    @Override
    public void showPrivacyPolicy() {
        if (view != null) {
            view.showPrivacyPolicy();
        }
    }

    @Override
    public void showUpdateRequired() {
        if (view != null) {
            view.showUpdateRequired();
        }
    }

    @Override
    public void loadContent() {
        loader.start(context, this);
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
