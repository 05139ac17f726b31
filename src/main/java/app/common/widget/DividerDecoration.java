/*
 * Gives every grid tile offsets that add up to one line width between neighbours, split across the
 * columns, then paints those offset areas in the given colour before the tiles draw over them.
 * size is one dp in pixels, at least one pixel.
 */
package app.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Separates the tiles of a grid by one-dp lines of the given colour; includeEdge also frames the
 * outer tiles.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int size;
    public boolean includeEdge;
    public Paint paint = new Paint();
    public Rect bounds = new Rect();

    public DividerDecoration(Context context, int spanCount, int color, boolean includeEdge) {
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
        // Rounded density gives one dp in pixels; density 2.75 gives 3, and the max keeps
        // densities below 0.5 from rounding to 0.
        size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Assumes every item takes one span; position 7 with 3 columns is column 1.
        int column = position % spanCount;
        if (includeEdge) {
            // With size 3 and 3 columns: column 0 gets left 3 right 1, column 1 left 2 right 2,
            // column 2 left 1 right 3, so each gap between tiles is 1 plus 2 = 3 and the outer
            // edges are 3.
            outRect.left = size - column * size / spanCount;
            outRect.right = (column + 1) * size / spanCount;
            if (position < spanCount) {
                outRect.top = size;
            }
            outRect.bottom = size;
        } else {
            // With size 3 and 3 columns: column 0 gets left 0 right 2, column 1 left 1 right 1,
            // column 2 left 2 right 0, so inner gaps are 3 and the outer edges none.
            outRect.left = column * size / spanCount;
            outRect.right = size - (column + 1) * size / spanCount;
            // Only rows after the first get a top gap, giving lines between rows but none above
            // the grid.
            if (position >= spanCount) {
                outRect.top = size;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The lines are the offsets around each tile, painted before the tiles draw over them.
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Decorated bounds include the offsets, so the painted rectangle covers the tile plus
            // its gaps and the tile then covers its own part.
            parent.getDecoratedBoundsWithMargins(parent.getChildAt(i), bounds);
            c.drawRect(bounds, paint);
        }
    }
}
