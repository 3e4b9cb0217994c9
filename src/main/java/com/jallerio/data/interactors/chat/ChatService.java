/*
 * A single shared chat-service object that adds the user-profile update and holds the one callback
 * for chat results. getInstance creates it lazily on first use, and every later caller gets the
 * same object, so the listener set on it is shared. updateUser passes the QuickBlox user-update
 * outcome straight to the given callback.
 */
package com.jallerio.data.interactors.chat;

import android.os.Bundle;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

/**
 * Requests to the chat service for the signed-in user. The one shared service: the requests of
 * ChatUserServiceImpl, whose results ChatRepository sends to the listener registered here.
 */
public class ChatService extends ChatUserServiceImpl {

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static ChatService instance;
    /**
     * One listener at a time: each setListener call replaces the previous one, and it stays null
     * until one is set.
     */
    private ChatUserService.ChatCallback listener;

    public static ChatService getInstance() {
        if (instance == null) instance = new ChatService();
        return instance;
    }

    public ChatUserService.ChatCallback getListener() {
        return listener;
    }

    public void setListener(ChatUserService.ChatCallback listener) {
        this.listener = listener;
    }

    /**
     * The given callback receives the updated user on success, or the exception on error; nothing
     * is stored here.
     */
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
