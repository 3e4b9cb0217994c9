/*
 * Gives the text a chat dialog is listed under by returning the QuickBlox dialog's own name
 * unchanged.
 */
package com.jallerio.helpers.chat;

import com.quickblox.chat.model.QBChatDialog;

/**
 * The title a dialog is shown under: its name, which for a private dialog is the other user's.
 */
public class DialogTitleHelper {

    public static String getDialogTitle(QBChatDialog dialog) {
        return dialog.getName();
    }
}
