/*
 * A single method that a list calls when it wants its next page; the implementer decides how to
 * fetch it.
 */
package com.jallerio.helpers.chat.listeners;

/**
 * Asks for the next (earlier) page of a list.
 */
public interface LoadMoreCallback {
    void loadMore();
}
