package com.syrelio.AllINOneSticker.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Each item gets a bottom gap and only the first gets a top gap, so the space between rows is
 * spacing, not double.
 */
public class LinearSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public LinearSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Apply horizontal spacing between items
        outRect.left = spacing;
        outRect.right = spacing;

        // Apply vertical spacing between items
        outRect.bottom = spacing;

        // Apply spacing to the top of the first item only
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }
    }
}
