package com.jallerio.helpers.chat.listeners;

import com.quickblox.chat.listeners.QBChatDialogMessageListener;

/**
 * Base of the listeners that receive a dialog's incoming messages.
 */
public abstract class BaseChatMessageListener implements QBChatDialogMessageListener {
}
