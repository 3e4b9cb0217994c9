/*
 * Each subclass supplies getContentView, and every message shown from here is an indefinite
 * snackbar anchored on it, so the view must exist before any message is shown. The other helpers
 * open web addresses, reopen or restart the activity, read the language from UserSession and pass
 * a sign-in request to a BaseActivity host.
 */
package com.jallerio.presention.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.jallerio.UserSession;
import com.jallerio.domain.models.user_info.UserInfo;
import com.jallerio.presention.ui.activities.BaseActivity;
import com.learningcurve.R;
import com.jallerio.MyApplication;
import com.jallerio.presention.ui.activities.SplashActivity;

/**
 * Base of the app's fragments: the view that snackbars attach to, and the snackbar itself.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract View getContentView();

    public Snackbar showSnackbar(String message, View.OnClickListener listener) {
        // LENGTH_INDEFINITE keeps the bar up until it is dismissed or another snackbar replaces
        // it.
        Snackbar snackbar = Snackbar.make(getContentView(), message, Snackbar.LENGTH_INDEFINITE);
        // A null listener gives a bar with no action button, as showMessage and showError use.
        if (listener != null) snackbar.setAction(R.string.retry, listener);
        snackbar.show();
        return snackbar;
    }

    /** An error with a retry action. */
    public void showRetryMessage(String message, View.OnClickListener listener) {
        showSnackbar(message, listener);
    }

    public void showSnackbarWithAction(String message, View.OnClickListener listener) {
        showSnackbar(message, listener);
    }

    /** The user is no longer signed in (the server answered 401): the host's sign-in dialog. */
    public void showLoginDialog(Activity activity) {
        ((BaseActivity) activity).showLoginDialog(activity);
    }

    public void showMessage(String message) {
        showSnackbar(message, null);
    }

    public void showError(String message) {
        showSnackbar(message, null);
    }

    public void openUrl(String url) {
        // ACTION_VIEW lets the system pick an app for the address; startActivity throws
        // ActivityNotFoundException if no app can handle it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void openHelp(String url) {
        openUrl(url);
    }

    public String getLanguage() {
        // Reads the stored preference directly; getLanguageCode is the form that falls back when
        // no user or setting is stored.
        return UserSession.getCurrentUserInfo().settings.prefferedLanguage;
    }

    /**
     * Opens the screen again, built afresh from the session.
     */
    public void reloadScreen() {
        // Reusing the current intent gives the new activity the same extras the old one was
        // started with; the old one is finished so only the new instance remains.
        Intent intent = getActivity().getIntent();
        getActivity().finish();
        startActivity(intent);
    }

    /**
     * Starts the app again from its first screen, in the session user's language (after sign-out,
     * signed out).
     */
    public void refreshScreen() {
        // The app applies the stored language on a configuration change
        MyApplication.getInstance().onConfigurationChanged(getResources().getConfiguration());
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so back cannot return to
        // the screens of the old session.
        Intent intent = new Intent(getActivity(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    /** The user's preferred language, or the device's. */
    public String getLanguageCode() {
        UserInfo user = UserSession.getCurrentUserInfo();
        if (user != null && user.settings != null && user.settings.prefferedLanguage != null) {
            return user.settings.prefferedLanguage;
        }
        // Locale.getLanguage gives the device language code, e.g. "en" on an English device.
        return java.util.Locale.getDefault().getLanguage();
    }

    /** The session is no longer valid: the user signs in again, where the host can ask. */
    public void showLoginDialog(Context context) {
        // A null context or a host that is not a BaseActivity fails the instanceof test, and
        // nothing happens.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoginDialog((Activity) context);
        }
    }
}
