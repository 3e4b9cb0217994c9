/*
 * Declares the chat requests the app can make (sign-in and sign-out, loading dialogs, message
 * pages and users, sending, creating, joining and leaving dialogs). Each request answers later
 * through the ChatCallback passed with it, not through a return value. ChatCallback inherits
 * progress and error reporting from BasePresenter.LoadView and adds one method per kind of
 * outcome, so a single view can receive every chat result. onDestroy is called by the owner when
 * it is torn down.
 */
package com.jallerio.data.interactors.chat;

import android.os.Bundle;

import com.jallerio.mvp.BasePresenter;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.model.QBUser;

import java.util.List;

/**
 * Requests to the chat service (sign-in, dialogs, messages, users) and the callbacks their results
 * come back to.
 */
public interface ChatUserService {

    void loadDialogs(ChatCallback callback);

    void loadMessages(QBChatDialog dialog, ChatCallback callback);

    /**
     * skip counts messages from the newest one, so skip 0 asks for the latest page and skip 50 for
     * the page before it.
     */
    void loadMessagesPage(QBChatDialog dialog, int skip, ChatCallback callback);

    /**
     * The builder carries the caller's paging, such as skip and limit. Unlike loadDialogs, this
     * does not go on to load the other users.
     */
    void loadDialogsPage(QBRequestGetBuilder requestBuilder, ChatCallback callback);

    void sendMessage(String dialogId, QBChatMessage message, ChatCallback callback);

    void addUserToDialog(QBChatDialog dialog, QBUser user, ChatCallback callback);

    void login(QBUser user, ChatCallback callback);

    void leaveDialog(String dialogId, ChatCallback callback);

    /**
     * The implementation reads occupantIdsList as comma-separated user ids, for example "12", and
     * uses only the first id for the private chat.
     */
    void createDialog(String occupantIdsList, ChatCallback callback);

    void createGroupDialog(List<Integer> occupantIdsList, ChatCallback callback);

    void logoutChat(ChatCallback callback);

    void onDestroy();

    interface ChatUserCallback {
        void onSuccess(QBUser user);

        void onError(QBResponseException e);
    }

    /**
     * Because this extends LoadView, every chat request can also show and hide progress on the
     * same callback.
     */
    interface ChatCallback extends BasePresenter.LoadView {
        void onDialogsLoaded(List<QBChatDialog> dialogList, Bundle bundle);

        void onMessagesLoaded(List<QBChatMessage> list, Bundle bundle);

        /**
         * The dialog given here is the one the message was sent through, built from the dialog id.
         */
        void onMessageSent(QBChatDialog dialog, QBChatMessage qbChatMessage);

        void onFailure(Throwable throwable);

        /**
         * Used both when a user joins a group dialog and when a dialog is created. For a group
         * dialog the user is null.
         */
        void onUserAdded(QBChatDialog dialog, QBUser user);

        void onLoggedIn(QBUser user);

        void onUserSaved(QBUser user);

        void onUserUpdated(QBUser user);

        void onUsersLoaded(List<QBUser> qbUsers);

        /**
         * Receives the user that tried to sign in, so the caller can retry or show who failed.
         */
        void onLoginError(QBUser qbUser, QBResponseException e);

        void onActionCompleted();

        void onCreateError(QBResponseException e);

        void onDialogError(QBResponseException e);

        void onLeaveError(QBResponseException e);

        void onLoadError(QBResponseException e);

        void onRequestError(QBResponseException e);
    }
}
