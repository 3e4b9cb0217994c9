/*
 * Hands one result of type T back to its caller through onResult.
 */
package com.jallerio.domain.controllers.listeners;

/**
 * Single-value callback with the same shape as ValueListener.
 */
public interface ValueCallback<T> {
    void onResult(T value);
}
