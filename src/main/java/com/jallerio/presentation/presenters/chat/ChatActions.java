/*
 * Chat operations a caller can request: loading dialogs and messages, whole or by page, sending
 * messages, adding users, creating and leaving dialogs, and logging in and out. Every method
 * returns void, so implementations report outcomes through callbacks rather than return values.
 */
package com.jallerio.presentation.presenters.chat;

import com.jallerio.ui.presenter.DownloadContract;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.model.QBUser;

import java.util.List;

public interface ChatActions extends DownloadContract {
    void loadDialogs();

    void loadMessages(QBChatDialog dialog);

    void loadMessagesPage(QBChatDialog dialog, int pageNumber);

    void loadDialogsPage(QBRequestGetBuilder requestBuilder);

    void sendMessage(String dialogId, QBChatMessage qbChatMessage);

    void addUserToDialog(QBChatDialog dialog, QBUser user);

    void login(QBUser user);

    void leaveDialog(String dialogId);

    void createDialog(String occupantIdsList);

    void createGroupDialog(List<Integer> occupantIdsList);

    void logoutChat();

}
