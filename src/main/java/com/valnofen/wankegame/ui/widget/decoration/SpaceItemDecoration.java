/*
 * Adds spacing along the list's scroll axis only, with cross-axis offsets left at zero. The first
 * item gets edgeSpace before it, the last gets edgeSpace after it, and every other item gets space
 * after it.
 */
package com.valnofen.wankegame.ui.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表间距: edgeSpace before the first and after the last item, space between items, along the
 * list's orientation.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int edgeSpace;
    private final int space;

    public SpaceItemDecoration(int edgeSpace, int space) {
        this.edgeSpace = edgeSpace;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int start = position == 0 ? edgeSpace : 0;
        // With three items the offsets are (edge, space), (0, space) and (0, edge); a single item
        // gets edgeSpace on both sides.
        int end = position == state.getItemCount() - 1 ? edgeSpace : space;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Only a horizontal LinearLayoutManager uses left and right; any other manager, vertical
        // or not linear, uses top and bottom.
        if (manager instanceof LinearLayoutManager && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.set(start, 0, end, 0);
        } else {
            outRect.set(0, start, 0, end);
        }
    }
}
