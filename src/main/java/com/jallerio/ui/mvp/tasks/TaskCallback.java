/*
 * Receives a task's string result, or an error that carries no detail.
 */
package com.jallerio.ui.mvp.tasks;

public interface TaskCallback {
    void onSuccess(String data);

    void onError();
}
