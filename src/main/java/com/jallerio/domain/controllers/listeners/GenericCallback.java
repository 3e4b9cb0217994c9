/*
 * Generic single-result callback, plus a nested callback for an integer position.
 */
package com.jallerio.domain.controllers.listeners;

public interface GenericCallback<T> {
    void onResult(T result);
    interface IntCallback {
        void onIndex(int position);
    }
}
