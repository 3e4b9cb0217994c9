/*
 * Static show and hide keep at most one spinner per FragmentManager by finding it under a fixed
 * tag. The dialog is a bare Dialog holding only a ProgressBar and the user cannot cancel it, so
 * every show needs a matching hide.
 */
package com.jallerio.presention.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A spinner over the screen while a request runs; one at a time per screen.
 */
public class LoadingDialog extends DialogFragment {

    private static final String TAG = "LoadingDialog";

    public static void show(FragmentManager manager) {
        if (manager.findFragmentByTag(TAG) == null) {
            // showNow commits at once, so a second show right after this one finds the tag and
            // adds nothing.
            new LoadingDialog().showNow(manager, TAG);
        }
    }

    public static void hide(FragmentManager manager) {
        Fragment dialog = manager.findFragmentByTag(TAG);
        // dismissAllowingStateLoss lets hide run after the state has been saved, e.g. when a
        // request ends with the screen in the background; with no dialog present hide does
        // nothing.
        if (dialog != null) ((DialogFragment) dialog).dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(new ProgressBar(requireContext()));
        setCancelable(false);
        return dialog;
    }
}
