package com.jallerio.presention.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.learningcurve.R;

/**
 * A "loading" dialog kept in a fragment manager, so it can be hidden from anywhere that holds it.
 */
public class LoadingDialog extends DialogFragment {

    private static final String TAG = "LoadingDialog";

    public static void show(FragmentManager manager) {
        new LoadingDialog().show(manager, TAG);
    }

    public static void hide(FragmentManager manager) {
        Fragment dialog = manager.findFragmentByTag(TAG);
        if (dialog != null) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.dialog_msg_loading));
        dialog.setIndeterminate(true);
        setCancelable(false);
        return dialog;
    }
}
