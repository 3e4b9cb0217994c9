/*
 * Receives drag moves between two positions and dismissals of one position.
 */
package com.jallerio.domain.controllers.listeners;

public interface ItemMoveListener {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemDismissed(int position);
}
