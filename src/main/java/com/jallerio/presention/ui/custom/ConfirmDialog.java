package com.jallerio.presention.ui.custom;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.learningcurve.R;

/**
 * A titled message with an OK button that runs the given action.
 */
public class ConfirmDialog {

    private final AlertDialog.Builder builder;

    public ConfirmDialog(Context context, int title, int message, Runnable onOk) {
        this(context, title, context.getString(message), onOk);
    }

    public ConfirmDialog(Context context, int title, String message, Runnable onOk) {
        builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> onOk.run());
    }

    public void show() {
        builder.show();
    }
}
