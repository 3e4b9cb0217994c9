package com.jallerio.domain.controllers.listeners;

/**
 * The user's answer to a ConfirmDialog.
 */
public interface ConfirmListener {

    void onCancel();

    void onConfirm();
}
