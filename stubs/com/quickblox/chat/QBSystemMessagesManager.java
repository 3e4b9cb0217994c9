// Stand-in for QuickBlox's system-message dispatcher.
package com.quickblox.chat;

public class QBSystemMessagesManager {
}
