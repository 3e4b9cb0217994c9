/*
 * Callback that gets one call for each of the dialog's two answers.
 */
package com.jallerio.domain.controllers.listeners;

/**
 * The two answers of a ConfirmDialog.
 */
public interface ConfirmListener {
    void onCancel();

    void onConfirm();
}
