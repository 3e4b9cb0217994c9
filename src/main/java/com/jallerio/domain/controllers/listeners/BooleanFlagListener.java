/*
 * Callback that reports a changed boolean flag value to its implementer.
 */
package com.jallerio.domain.controllers.listeners;

public interface BooleanFlagListener {
    void onFlagChanged(boolean isChecked);
}
