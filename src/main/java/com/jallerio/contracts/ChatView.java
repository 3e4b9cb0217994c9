package com.jallerio.contracts;

import android.os.Bundle;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.util.List;

/**
 * View for QuickBlox chat screens. Errors are split by stage (load, connect, login, logout, chat,
 * user), and each stage has its own callback.
 */
public interface ChatView extends ActionMessageView {

    void showProgress();

    void hideProgress();

    void showLoadError(QBResponseException error);

    void showConnectError(QBResponseException error);

    void showLoginError(QBResponseException error);

    void showLogoutError(QBResponseException error);

    void showDialogs(List<QBChatDialog> dialogs, Bundle bundle);

    void showOpponent(QBUser user);

    void showError(Throwable t);

    void showChatError(QBResponseException error);

    /**
     * Carries the user the failed request concerned, together with the error.
     */
    void showUserError(QBUser user, QBResponseException error);

    void showUsers(List<QBUser> users);

    void showEmpty();

    void showUser(QBUser user);

    void showUserProfile(QBUser user);

    void showMessage(QBChatDialog dialog, QBChatMessage message);

    void showMessages(List<QBChatMessage> dialogs, Bundle bundle);

    void showPrivateDialog(QBChatDialog dialog, QBUser user);

}
