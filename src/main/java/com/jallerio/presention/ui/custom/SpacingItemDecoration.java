/*
 * Adds a gap under each RecyclerView item and leaves its other sides at zero.
 */
package com.jallerio.presention.ui.custom;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An 8dp gap below each row of a list.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingItemDecoration(Context context) {
        // Converts 8dp to pixels with the screen density, rounded; e.g. a density of 2.75 gives
        // 22px.
        spacing = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;
    }
}
