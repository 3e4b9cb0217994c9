package com.jallerio.presention.ui.fragments;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.learningcurve.R;
import com.jallerio.presention.ui.activities.BaseActivity;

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

    /** An error with a retry action. */
    public void showRetryMessage(String message, View.OnClickListener listener) {
        showSnackbar(message, listener);
    }

    public void showSnackbarWithAction(String message, View.OnClickListener listener) {
        showSnackbar(message, listener);
    }

    /** The user is no longer signed in: the host's sign-in dialog. */
    public void showFailureMessage(Activity activity) {
        ((BaseActivity) activity).showLoginDialog(activity);
    }

    /**
     * Called where the server answered 401: the host's sign-in dialog.
     */
    public void showConnectionError(Activity activity) {
        ((BaseActivity) activity).showLoginDialog(activity);
    }
}
