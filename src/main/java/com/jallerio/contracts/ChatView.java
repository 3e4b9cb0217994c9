/*
 * Callbacks for chat screens over QuickBlox dialogs, messages and users: progress, loaded lists,
 * login, saved and updated users, sent messages and added members.
 */
package com.jallerio.contracts;

import android.os.Bundle;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.util.List;

/**
 * View for QuickBlox chat screens. Errors are split by stage (load, request, create, leave, dialog,
 * user), and each stage has its own callback.
 */
public interface ChatView extends ActionMessageView {

    void showProgress();

    void hideProgress();

    void onLoadError(QBResponseException error);

    void onRequestError(QBResponseException error);

    void onCreateError(QBResponseException error);

    void onLeaveError(QBResponseException error);

    void onDialogsLoaded(List<QBChatDialog> dialogs, Bundle bundle);

    void onUserUpdated(QBUser user);

    /**
     * Takes any Throwable, unlike the stage-specific callbacks, which take QBResponseException.
     */
    void onFailure(Throwable t);

    void onDialogError(QBResponseException error);

    /**
     * A login failure carries the user that tried to log in as well as the QuickBlox error.
     */
    void onLoginError(QBUser user, QBResponseException error);

    void onUsersLoaded(List<QBUser> users);

    void onActionCompleted();

    void onLoggedIn(QBUser user);

    void onUserSaved(QBUser user);

    void onMessageSent(QBChatDialog dialog, QBChatMessage message);

    void onMessagesLoaded(List<QBChatMessage> messages, Bundle bundle);

    /**
     * The dialog and the user added to it are reported together.
     */
    void onUserAdded(QBChatDialog dialog, QBUser user);

}
