package com.jallerio.presention.ui.custom;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.jallerio.domain.controllers.listeners.ConfirmListener;

/**
 * A yes/no question: the ok button confirms, the cancel button cancels.
 */
public class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Context context, int titleRes, int messageRes, int okRes, int cancelRes, ConfirmListener listener) {
        this(context, titleRes, context.getString(messageRes), okRes, cancelRes, listener);
    }

    public ConfirmDialog(Context context, int titleRes, String message, int okRes, int cancelRes, ConfirmListener listener) {
        super(context);
        setTitle(titleRes);
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(okRes), (dialog, which) -> listener.onConfirm());
        setButton(BUTTON_NEGATIVE, context.getString(cancelRes), (dialog, which) -> listener.onCancel());
    }
}
