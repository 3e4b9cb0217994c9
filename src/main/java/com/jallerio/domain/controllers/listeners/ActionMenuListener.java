/*
 * Callback through which a menu reports the int type of the chosen entry.
 */
package com.jallerio.domain.controllers.listeners;

public interface ActionMenuListener {
    /**
     * The type of the menu entry the user picked.
     */
    void onActionSelected(int type);
}
