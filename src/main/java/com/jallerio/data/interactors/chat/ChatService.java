package com.jallerio.data.interactors.chat;

import android.os.Bundle;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

/**
 * Requests to the chat service for the signed-in user.
 */
public class ChatService {

    private static ChatService instance;

    public static ChatService getInstance() {
        if (instance == null) instance = new ChatService();
        return instance;
    }

    public void updateUser(QBUser user, final ChatUserService.ChatUserCallback callback) {
        QBUsers.updateUser(user, new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser result, Bundle bundle) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(QBResponseException e) {
                callback.onError(e);
            }
        });
    }
}
