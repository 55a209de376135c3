/*
 * Adds spacing around RecyclerView items so the gap between two neighbours is one spacing wide,
 * not two. Every item gets spacing on its leading and cross-axis sides, and only the last item,
 * column or row also gets it on the trailing side. getItemOffsets passes the item's adapter
 * position and the state's item count to applyOffsets, which picks horizontal, vertical or grid
 * rules from layoutType.
 */
package com.syrelio.AllINOneSticker.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    /**
     * A value of -1 means not yet detected; the first offset request replaces it, and that result
     * is kept from then on.
     */
    private int layoutType; // 0 = horizontal, 1 = vertical, 2 = grid

    /**
     * Auto-detect layout type from layout manager.
     */
    public SpaceItemDecoration(int spacing) {
        this(spacing, -1);
    }

    /**
     * Explicitly specify layout type: 0=horizontal, 1=vertical, 2=grid.
     * Pass -1 to auto-detect.
     */
    public SpaceItemDecoration(int spacing, int layoutType) {
        this.spacing = spacing;
        this.layoutType = layoutType;
    }

    private int detectLayoutType(RecyclerView.LayoutManager layoutManager) {
        // Grid is tested first because GridLayoutManager extends LinearLayoutManager and would
        // otherwise be classed by its scroll direction.
        if (layoutManager instanceof GridLayoutManager) {
            return 2;
        } else if (layoutManager.canScrollHorizontally()) {
            return 0;
        } else {
            return 1;
        }
    }

    private void applyOffsets(Rect outRect, RecyclerView.LayoutManager layoutManager, int position, int itemCount) {
        // Detection happens only once, so a layout manager swapped in later does not change the
        // cached type.
        if (layoutType == -1) {
            layoutType = detectLayoutType(layoutManager);
        }

        switch (layoutType) {
            case 0: // horizontal
                outRect.left = spacing;
                // With 4 items, positions 0 to 2 get right 0 and position 3 gets right spacing.
                outRect.right = (position == itemCount - 1) ? spacing : 0;
                outRect.top = spacing;
                outRect.bottom = spacing;
                break;

            case 1: // vertical
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.top = spacing;
                outRect.bottom = (position == itemCount - 1) ? spacing : 0;
                break;

            case 2: // grid
                // If type 2 was forced on a non-grid manager, the rect keeps the values it came in
                // with.
                if (layoutManager instanceof GridLayoutManager) {
                    int columnCount = ((GridLayoutManager) layoutManager).getSpanCount();
                    // round up so a partly filled last row still counts as a row
                    int rowCount = (itemCount + columnCount - 1) / columnCount;

                    outRect.left = spacing;
                    // With 3 columns and 7 items, rowCount is 3: position 5 is in the last column
                    // and gets right spacing, and position 6 is in the last row and gets bottom
                    // spacing.
                    outRect.right = (position % columnCount == columnCount - 1) ? spacing : 0;
                    outRect.top = spacing;
                    outRect.bottom = (position / columnCount == rowCount - 1) ? spacing : 0;
                }
                break;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                                  RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildViewHolder(view).getAdapterPosition();
        int itemCount = state.getItemCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        applyOffsets(outRect, layoutManager, position, itemCount);
    }
}
