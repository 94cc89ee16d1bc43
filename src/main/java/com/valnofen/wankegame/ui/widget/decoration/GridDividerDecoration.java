/*
 * Reserves size pixels to the right of and below every cell and paints those strips in the divider
 * colour, beneath the items, so the gaps between cells read as grid lines.
 */
package com.valnofen.wankegame.ui.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valnofen.wankegame.R;

/**
 * 网格分割线: a thin line right of and below every cell.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    public GridDividerDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.widget_divider));
        // At least one pixel: a density of 2.0 gives 2, 1.5 truncates to 1, and 0.75 would give 0
        // and is raised to 1.
        size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The vertical strip runs size past the cell's bottom, so the corner where the two
            // lines meet is filled too.
            canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
