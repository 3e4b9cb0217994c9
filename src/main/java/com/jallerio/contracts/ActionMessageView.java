/*
 * Shared error callback that shows a message with a retry click handler.
 */
package com.jallerio.contracts;

import android.view.View;

public interface ActionMessageView {

    void showErrorWithRetry(String msg, View.OnClickListener onClickListener);

}
