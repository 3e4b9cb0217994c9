package com.jallerio.presention.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.learningcurve.R;

/**
 * A "please wait" dialog shown over a screen while it loads.
 */
public class LoadingDialog extends DialogFragment {

    private static final String TAG = "LoadingDialog";

    public static void show(FragmentManager manager) {
        if (manager.findFragmentByTag(TAG) == null) {
            new LoadingDialog().show(manager, TAG);
        }
    }

    public static void hide(FragmentManager manager) {
        Fragment dialog = manager.findFragmentByTag(TAG);
        if (dialog != null) {
            ((LoadingDialog) dialog).dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.dialog_msg_loading));
        setCancelable(false);
        return dialog;
    }
}
