/*
 * Callback that delivers an object together with its list position for an action.
 */
package com.jallerio.domain.controllers.listeners;

public interface ObjectPositionListener {
    void onItemAction (Object object,int position);
}
