/*
 * Wraps the chat service in a process-wide singleton that is created when the class initializes.
 * The private constructor turns on stream management and sets the packet reply timeout and a
 * configuration builder with socket timeout, keep-alive and TLS. This setup runs before any caller
 * can obtain the instance. The remaining methods forward to chatService for login, connection
 * listeners, message managers, login state and logout.
 */
package com.jallerio.chat;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBIncomingMessagesManager;
import com.quickblox.chat.QBSystemMessagesManager;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.ConnectionListener;

public class ChatManager {

    private static ChatManager instance = new ChatManager();
    /**
     * Taken from QBChatService's own singleton, so getChatService and the forwarding methods all
     * act on one shared service.
     */
    private QBChatService chatService = QBChatService.getInstance();

    private ChatManager() {

        // Enable Stream Management
        chatService.setUseStreamManagement(true);

        QBChatService.setDefaultPacketReplyTimeout(10000);
        QBChatService.ConfigurationBuilder configurationBuilder =
                new QBChatService.ConfigurationBuilder();

        configurationBuilder.setSocketTimeout(60); //Sets chat socket's read timeout in seconds
        configurationBuilder.setKeepAlive(true); //Sets connection socket's keepAlive option.
        configurationBuilder.setUseTls(true); //Sets the TLS security mode used when making the connection.

        QBChatService.setConfigurationBuilder(configurationBuilder);
    }

    public static ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public QBUser getCurrentUser() {
        return chatService.getUser();
    }

    public void login(QBUser user, QBEntityCallback<QBUser> callback) {
        // Login completes asynchronously, and its success or error is reported only through the
        // callback.
        chatService.login(user, callback);
    }

    public void addConnectionListener(ConnectionListener listener) {
        chatService.addConnectionListener(listener);
    }


    public QBIncomingMessagesManager getIncomingMessagesManager() {
        return chatService.getIncomingMessagesManager();
    }

    public void removeConnectionListener(ConnectionListener listener) {
        chatService.removeConnectionListener(listener);
    }

    public QBChatService getChatService() {
        return chatService;
    }

    public QBSystemMessagesManager getSystemMessagesManager() {
        return chatService.getSystemMessagesManager();
    }

    public boolean isLoggedIn() {
        return chatService.isLoggedIn();
    }

    public void logout() {
        // Any exception from logout is printed and swallowed, so callers get no signal that logout
        // failed.
        try {
            chatService.logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
