/*
 * A click listener that restarts the full startup sequence with the context and view held by the
 * failed configuration callback.
 */
package com.jallerio.startup;

import android.view.View;

class RetryListener implements View.OnClickListener {
    final ConfigCallback configCallback;

    RetryListener(ConfigCallback configCallback) {
        this.configCallback = configCallback;
    }

    @Override
    public void onClick(View v) {
        configCallback.presenter.start(configCallback.context, configCallback.view2);
    }
}
