package com.jallerio.presention.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.jallerio.contracts.ProgressView;
import com.jallerio.presention.ui.activities.BaseActivity;

/**
 * Base of the content pages: a page-state hook, and the progress of a running download or upload
 * shown in a dialog.
 */
public abstract class BaseContentFragment extends BaseFragment implements ProgressView {

    private ProgressDialog progressDialog;

    abstract void onViewStateChanged(int viewState);

    public Snackbar showMessageSnackbar(String message, View.OnClickListener listener) {
        return showSnackbar(message, listener);
    }

    /**
     * Called where the server answered 401: the host's sign-in dialog.
     */
    public void checkPlayServices(Activity activity) {
        ((BaseActivity) activity).showLoginDialog(activity);
    }

    @Override
    public void showStep(int stepId, String title, String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
    public void setProgressRange(int id, int progress) {
        if (progressDialog != null) progressDialog.setProgress(progress);
    }

    @Override
    public void setProgress(int progress) {
        if (progressDialog == null) return;
        progressDialog.setProgress(progress);
        if (progress >= progressDialog.getMax()) progressDialog.dismiss();
    }

    @Override
    public void setMax(int max) {
        if (progressDialog != null) progressDialog.setMax(max);
    }
}
