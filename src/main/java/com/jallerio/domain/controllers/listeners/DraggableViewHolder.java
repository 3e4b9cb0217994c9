/*
 * View holder hooks fired when a drag selects an item and when the drag ends.
 */
package com.jallerio.domain.controllers.listeners;

public interface DraggableViewHolder {

     void onSelected(int position);
     void onClearView();
}
