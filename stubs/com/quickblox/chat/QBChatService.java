// Stand-in for QuickBlox's chat connection: the session lives in this process; a login succeeds
// for a user with a login and password (QBUsers keeps the user), and connection listeners hear of a
// reconnect.
package com.quickblox.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.ConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class QBChatService {

    private static final QBChatService instance = new QBChatService();
    private static long defaultPacketReplyTimeout;
    private static ConfigurationBuilder configurationBuilder;
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final QBIncomingMessagesManager incomingMessagesManager = new QBIncomingMessagesManager();
    private final QBSystemMessagesManager systemMessagesManager = new QBSystemMessagesManager();
    private boolean useStreamManagement;
    private QBUser user;

    public static QBChatService getInstance() {
        return instance;
    }

    /**
     * The timeout, the configuration builder and the stream-management flag are only kept, whereas
     * QuickBlox applies them to its XMPP connection.
     */
    public static void setDefaultPacketReplyTimeout(long timeout) {
        defaultPacketReplyTimeout = timeout;
    }

    public static void setConfigurationBuilder(ConfigurationBuilder builder) {
        configurationBuilder = builder;
    }

    public void setUseStreamManagement(boolean useStreamManagement) {
        this.useStreamManagement = useStreamManagement;
    }

    public void login(QBUser user, QBEntityCallback<QBUser> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (user.getLogin() == null || user.getPassword() == null) {
                callback.onError(new QBResponseException("Unauthorized"));
                return;
            }
            try {
                QBUsers.chatSignIn(user);
            } catch (QBResponseException e) {
                callback.onError(e);
                return;
            }
            this.user = user;
            callback.onSuccess(user, new Bundle());
        });
    }

    public void logout() {
        user = null;
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public QBUser getUser() {
        return user;
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Stand-in: the connection drops and comes back; the listeners hear of both. */
    public void reconnect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ConnectionListener listener : connectionListeners) {
                listener.connectionClosedOnError(new Exception("Connection lost"));
                // The connection argument is null here, while Smack passes the reconnected
                // XMPPConnection.
                listener.authenticated(null, true);
            }
        });
    }

    public QBIncomingMessagesManager getIncomingMessagesManager() {
        return incomingMessagesManager;
    }

    public QBSystemMessagesManager getSystemMessagesManager() {
        return systemMessagesManager;
    }

    public static class ConfigurationBuilder {
        private int socketTimeout;
        private boolean keepAlive;
        private boolean useTls;

        public ConfigurationBuilder setSocketTimeout(int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        public ConfigurationBuilder setKeepAlive(boolean keepAlive) {
            this.keepAlive = keepAlive;
            return this;
        }

        public ConfigurationBuilder setUseTls(boolean useTls) {
            this.useTls = useTls;
            return this;
        }
    }
}
