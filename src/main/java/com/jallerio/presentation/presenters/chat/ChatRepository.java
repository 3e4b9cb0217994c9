/*
 * Exposes the ChatActions operations through one process-wide object that takes no screen or
 * callback from its caller. All methods return void and the class implements no callback, so it
 * never receives or returns results itself; outcomes go wherever ChatService's listener points
 * when each request is made.
 */
package com.jallerio.presentation.presenters.chat;

import com.jallerio.data.interactors.chat.ChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.model.QBUser;

import java.util.List;

// Singleton that forwards each request with the chat service's own listener
public class ChatRepository implements ChatActions {

    private ChatService chatApi;
    /**
     * A static final field is initialized once, during class initialization, which the JVM
     * serializes, so getInstance needs no locking and always returns this same object.
     */
    private static final ChatRepository instance = new ChatRepository();

    private ChatRepository() {
        // ChatService.getInstance is read once here, and the repository keeps that service for its
        // whole lifetime.
        chatApi = ChatService.getInstance();
    }

    public static ChatRepository getInstance() {
        return instance;
    }

    @Override
    public void loadDialogs() {
        // getListener is read on every call rather than cached, so a listener changed on the
        // service between calls is picked up by the next request.
        chatApi.loadDialogs(chatApi.getListener());
    }

    @Override
    public void loadMessages(QBChatDialog dialog) {
        chatApi.loadMessages(dialog, chatApi.getListener());
    }

    @Override
    public void loadMessagesPage(QBChatDialog dialog, int pageNumber) {
        chatApi.loadMessagesPage(dialog, pageNumber, chatApi.getListener());
    }

    @Override
    public void loadDialogsPage(QBRequestGetBuilder requestBuilder) {
        chatApi.loadDialogsPage(requestBuilder, chatApi.getListener());
    }

    @Override
    public void sendMessage(String dialogId, QBChatMessage qbChatMessage) {
        chatApi.sendMessage(dialogId, qbChatMessage, chatApi.getListener());
    }

    @Override
    public void addUserToDialog(QBChatDialog dialog, QBUser user) {
        chatApi.addUserToDialog(dialog, user, chatApi.getListener());
    }

    @Override
    public void login(QBUser user) {
        chatApi.login(user, chatApi.getListener());
    }

    @Override
    public void leaveDialog(String dialogId) {
        chatApi.leaveDialog(dialogId, chatApi.getListener());
    }

    @Override
    public void createDialog(String occupantIdsList) {
        chatApi.createDialog(occupantIdsList, chatApi.getListener());
    }

    @Override
    public void createGroupDialog(List<Integer> occupantIdsList) {
        chatApi.createGroupDialog(occupantIdsList, chatApi.getListener());
    }

    @Override
    public void logoutChat() {
        chatApi.logoutChat(chatApi.getListener());
    }

    /**
     * Left empty; as a static singleton the repository holds no screen reference to release.
     */
    @Override
    public void onDestroy() {

    }
}
