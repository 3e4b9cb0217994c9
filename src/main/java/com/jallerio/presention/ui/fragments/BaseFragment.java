package com.jallerio.presention.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.jallerio.UserSession;
import com.jallerio.domain.models.user_info.UserInfo;
import com.jallerio.presention.ui.activities.BaseActivity;
import com.learningcurve.R;

/**
 * Base of the app's fragments: the view that snackbars attach to, and the snackbar itself.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract View getContentView();

    public Snackbar showSnackbar(String message, View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(getContentView(), message, Snackbar.LENGTH_INDEFINITE);
        if (listener != null) snackbar.setAction(R.string.retry, listener);
        snackbar.show();
        return snackbar;
    }

    /** The user's preferred language, or the device's. */
    public String getLanguageCode() {
        UserInfo user = UserSession.getCurrentUserInfo();
        if (user != null && user.settings != null && user.settings.prefferedLanguage != null) {
            return user.settings.prefferedLanguage;
        }
        return java.util.Locale.getDefault().getLanguage();
    }

    /** The session is no longer valid: the user signs in again. */
    public void handleError(Context context) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoginDialog((Activity) context);
        }
    }
}
