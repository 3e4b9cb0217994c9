// Stand-in for QuickBlox's chat dialog. Once joined with initForChat, a dialog object hears what is
// sent through the other joined objects of the same dialog (in this process): messages, and typing
// notices. Messages saved to history are kept by QBRestChatService.
package com.quickblox.chat.model;

import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.listeners.QBChatDialogMessageSentListener;
import com.quickblox.chat.listeners.QBChatDialogTypingListener;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class QBChatDialog implements Serializable {

    /** The dialog objects joined for chat, held weakly. */
    private static final Set<QBChatDialog> joined = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    private static final AtomicLong nextMessageId = new AtomicLong(1);

    private String dialogId;
    private String name;
    private QBDialogType type;
    private Integer userId;
    private ArrayList<Integer> occupantsIds = new ArrayList<>();
    private String lastMessage;
    private long lastMessageDateSent;
    private Integer lastMessageUserId;

    private transient QBChatService chatService;
    private transient List<QBChatDialogMessageListener> messageListeners;
    private transient List<QBChatDialogMessageSentListener> sentListeners;
    private transient List<QBChatDialogTypingListener> typingListeners;

    public QBChatDialog() {
    }

    public QBChatDialog(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public QBDialogType getType() {
        return type;
    }

    public void setType(QBDialogType type) {
        this.type = type;
    }

    /** The creator's id. */
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public List<Integer> getOccupants() {
        return occupantsIds;
    }

    public void setOccupantsIds(List<Integer> occupantsIds) {
        this.occupantsIds = new ArrayList<>(occupantsIds);
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastMessageDateSent() {
        return lastMessageDateSent;
    }

    public void setLastMessageDateSent(long lastMessageDateSent) {
        this.lastMessageDateSent = lastMessageDateSent;
    }

    public Integer getLastMessageUserId() {
        return lastMessageUserId;
    }

    public void setLastMessageUserId(Integer lastMessageUserId) {
        this.lastMessageUserId = lastMessageUserId;
    }

    /**
     * A group dialog needs no separate join here, unlike QuickBlox, where a group dialog must also
     * be joined before its messages arrive.
     */
    public void initForChat(QBChatService chatService) {
        this.chatService = chatService;
        if (messageListeners == null) {
            messageListeners = new CopyOnWriteArrayList<>();
            sentListeners = new CopyOnWriteArrayList<>();
            typingListeners = new CopyOnWriteArrayList<>();
        }
        joined.add(this);
    }

    public void addMessageListener(QBChatDialogMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListrener(QBChatDialogMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addMessageSentListener(QBChatDialogMessageSentListener listener) {
        sentListeners.add(listener);
    }

    public void removeMessageSentListener(QBChatDialogMessageSentListener listener) {
        sentListeners.remove(listener);
    }

    public void addIsTypingListener(QBChatDialogTypingListener listener) {
        typingListeners.add(listener);
    }

    /** Every registration of the listener goes. */
    public void removeIsTypingListener(QBChatDialogTypingListener listener) {
        typingListeners.removeAll(Collections.singleton(listener));
    }

    /**
     * Fills in the id, dialog, sender and date where missing, keeps the message in the history if
     * it asks to be saved, and hands it to the other objects of this dialog joined by now.
     */
    public void sendMessage(final QBChatMessage message) throws SmackException.NotConnectedException {
        Integer me = connectedUserId();
        message.setDialogId(dialogId);
        if (message.getId() == null) message.setId(String.format("%024x", nextMessageId.getAndIncrement()));
        if (message.getSenderId() == null) message.setSenderId(me);
        if (message.getDateSent() == 0) message.setDateSent(System.currentTimeMillis() / 1000);
        if (message.isSaveToHistory()) QBRestChatService.saveMessage(message);
        final List<QBChatDialog> others = others();
        post(() -> {
            // Every send counts as delivered, so processMessageFailed is never called here.
            for (QBChatDialogMessageSentListener listener : sentListeners) {
                listener.processMessageSent(dialogId, message);
            }
            // The sending object never hears its own message, while a QuickBlox group dialog
            // echoes a sent message back to the sender's message listeners.
            for (QBChatDialog other : others) {
                for (QBChatDialogMessageListener listener : other.messageListeners) {
                    listener.processMessage(dialogId, message, message.getSenderId());
                }
            }
        });
    }

    public void sendIsTypingNotification() throws XMPPException, SmackException.NotConnectedException {
        sendTyping(true);
    }

    public void sendStopTypingNotification() throws XMPPException, SmackException.NotConnectedException {
        sendTyping(false);
    }

    private void sendTyping(final boolean typing) throws SmackException.NotConnectedException {
        final Integer me = connectedUserId();
        final List<QBChatDialog> others = others();
        post(() -> {
            for (QBChatDialog other : others) {
                for (QBChatDialogTypingListener listener : other.typingListeners) {
                    if (typing) {
                        listener.processUserIsTyping(dialogId, me);
                    } else {
                        listener.processUserStopTyping(dialogId, me);
                    }
                }
            }
        });
    }

    private Integer connectedUserId() throws SmackException.NotConnectedException {
        if (chatService == null || !chatService.isLoggedIn()) {
            throw new SmackException.NotConnectedException("Not connected to chat");
        }
        return chatService.getUser().getId();
    }

    private List<QBChatDialog> others() {
        List<QBChatDialog> others = new ArrayList<>();
        synchronized (joined) {
            for (QBChatDialog dialog : joined) {
                if (dialog != this && dialog.dialogId != null && dialog.dialogId.equals(dialogId)) others.add(dialog);
            }
        }
        return others;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
