package com.jallerio.util.storage.local;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Chat dialogs of the signed-in user, by dialog id; emptied on sign-out.
 */
public class ChatDialogRepository {

    private static ChatDialogRepository instance;
    private final Map<String, Object> dialogs = new LinkedHashMap<>();

    public static ChatDialogRepository getInstance() {
        if (instance == null) instance = new ChatDialogRepository();
        return instance;
    }

    public void clear() {
        dialogs.clear();
    }
}
