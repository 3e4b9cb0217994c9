/*
 * Wires drag-to-reorder into a RecyclerView through ItemTouchHelper. A long press starts a drag,
 * touch swiping is off, and each move goes to the ItemMoveListener. That listener must also be the
 * AnswersOrderingAdapter, because the movement flags come from its item count. Drag start and end
 * are passed to the view holder as a DraggableViewHolder.
 */
package com.jallerio.domain.controllers.listeners;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jallerio.presention.ui.adapters.AnswersOrderingAdapter;

public class AnswersOrderingTouchCallback extends ItemTouchHelper.Callback{
    private final ItemMoveListener listener;
    public AnswersOrderingTouchCallback(ItemMoveListener listener) {
        this.listener = listener;
    }
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
    /**
     * Gives movement flags to every item except the last one; the last item and
     * positions below zero get no flags.
     */
    @Override
    public int getMovementFlags(final RecyclerView recyclerView,
                                  final RecyclerView.ViewHolder viewHolder) {
        // Throws ClassCastException if the listener given to the constructor is not an
        // AnswersOrderingAdapter.
        AnswersOrderingAdapter adapter = (AnswersOrderingAdapter) listener;
        // Example: with 5 items, count is 4, so positions 0 to 3 can move and position 4 stays
        // fixed; NO_POSITION (-1) fails the second check.
        int count = adapter.getItemCount()-1;
        if (count > viewHolder.getAdapterPosition() && viewHolder.getAdapterPosition()  >= 0) {
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                    ItemTouchHelper.START | ItemTouchHelper.END);
        }
        return 0;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override public boolean onMove(final RecyclerView recyclerView,
                                        final RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Always reports the move as done, whatever onItemMove returns.
        return true;
    }

    @Override public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
        listener.onItemDismissed(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The cast below throws unless every view holder in the list implements
        // DraggableViewHolder.
        super.clearView(recyclerView, viewHolder);
        ((DraggableViewHolder) viewHolder).onClearView();
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null view holder when returning to idle, so the cast is only
        // done for drag or swipe states.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            ((DraggableViewHolder) viewHolder).onSelected(viewHolder.getAdapterPosition());
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
}
