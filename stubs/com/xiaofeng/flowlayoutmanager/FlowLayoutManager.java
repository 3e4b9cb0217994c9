// Stand-in for the flow layout manager (com.xiaofeng.flowlayoutmanager): lays items out in rows
// like words in a paragraph, starting a new row when the next item does not fit.
package com.xiaofeng.flowlayoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private Alignment alignment = Alignment.LEFT;

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Every item is laid out on each pass and canScrollVertically is not overridden, so this stub
     * places all rows at once and does not scroll, unlike the library's manager, which scrolls
     * vertically.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            if (x > 0 && left + x + width > right) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            int start = alignment == Alignment.LEFT ? left + x : right - x - width;
            layoutDecoratedWithMargins(view, start, y, start + width, y + height);
            x += width;
            rowHeight = Math.max(rowHeight, height);
        }
    }
}
