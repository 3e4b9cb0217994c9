package com.jallerio.domain.controllers.listeners;

public interface ValueListener<T> {
    /**
     * Single-value callback with the same shape as ValueCallback.
     */
    void onValue(T value);
}
