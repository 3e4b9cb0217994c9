// Stand-in for QuickBlox's older typing listener (named by the app, never registered).
package com.quickblox.chat.listeners;

public interface QBIsTypingListener<T> {
    void processUserIsTyping(T chat, Integer userId);

    void processUserStopTyping(T chat, Integer userId);
}
