/*
 * Gives every item of a RecyclerView the same pixel inset on all four sides.
 */
package com.jallerio.presention.ui.custom;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the given dimension of space around every item of a list.
 */
public class AllSidesSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public AllSidesSpacingItemDecoration(Context context, @DimenRes int spacingRes) {
        // Resolved once to whole pixels from the dimension resource, so it follows the device
        // density.
        spacing = context.getResources().getDimensionPixelSize(spacingRes);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Neighbouring items each add their own inset, so two items end up twice spacing apart
        // while the list edges get it once; e.g. 8px gives 16px between items.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
