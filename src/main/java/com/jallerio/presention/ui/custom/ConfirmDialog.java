package com.jallerio.presention.ui.custom;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.jallerio.domain.controllers.listeners.ConfirmListener;

/**
 * A yes/no question: the positive button confirms, the negative one cancels.
 */
public class ConfirmDialog {

    private final AlertDialog.Builder builder;

    public ConfirmDialog(Context context, int titleRes, int messageRes, int positiveRes, int negativeRes, ConfirmListener listener) {
        this(context, titleRes, context.getString(messageRes), positiveRes, negativeRes, listener);
    }

    public ConfirmDialog(Context context, int titleRes, String message, int positiveRes, int negativeRes, ConfirmListener listener) {
        builder = new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(positiveRes, (dialog, which) -> listener.onConfirm())
                .setNegativeButton(negativeRes, (dialog, which) -> listener.onCancel());
    }

    public void show() {
        builder.show();
    }
}
