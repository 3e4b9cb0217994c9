// Stand-in for QuickBlox's incoming-message dispatcher.
package com.quickblox.chat;

public class QBIncomingMessagesManager {
}
