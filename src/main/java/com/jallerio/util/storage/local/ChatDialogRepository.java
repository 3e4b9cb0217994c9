/*
 * Keeps QBChatDialog objects in memory by dialog id in a single, lazily made instance, until clear
 * is called.
 */
package com.jallerio.util.storage.local;

import com.quickblox.chat.model.QBChatDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Chat dialogs of the signed-in user, by dialog id; emptied on sign-out.
 */
public class ChatDialogRepository {

    private static ChatDialogRepository instance;
    /**
     * Insertion-ordered: saving an id again replaces its dialog but keeps its original position.
     */
    private final Map<String, QBChatDialog> dialogs = new LinkedHashMap<>();

    public static ChatDialogRepository getInstance() {
        if (instance == null) instance = new ChatDialogRepository();
        return instance;
    }

    public void saveDialog(QBChatDialog dialog) {
        dialogs.put(dialog.getDialogId(), dialog);
    }

    /**
     * Returns null for an id never saved or already removed.
     */
    public QBChatDialog getDialogById(String dialogId) {
        return dialogs.get(dialogId);
    }

    public void removeDialog(String dialogId) {
        dialogs.remove(dialogId);
    }

    public void clear() {
        dialogs.clear();
    }
}
