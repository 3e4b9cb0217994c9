/*
 * Callback pair that reports a checked state and a visibility state as booleans.
 */
package com.jallerio.domain.controllers.listeners;

public interface BooleanToggleListener {
    void onCheckedChanged(boolean isChecked);
    void onVisibilityChanged(boolean isVisible);
}
