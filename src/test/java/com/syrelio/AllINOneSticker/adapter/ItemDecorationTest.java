/*
 * Checks the gaps that two spacing decorations put around list items. It lays out a real
 * RecyclerView and reads the decoration insets that the layout manager recorded for one item. The
 * gaps helper builds a new list on every call, so each assertion starts with no earlier state, and
 * each expected string reads left, top, right, bottom.
 */
package com.syrelio.AllINOneSticker.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemDecorationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    // Lays out 7 items and gives the left, top, right and bottom gaps of the item at position
    private String gaps(RecyclerView.LayoutManager manager, RecyclerView.ItemDecoration decoration, int position) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(manager);
        list.addItemDecoration(decoration);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(context)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 7;
            }
        });
        // An exact 500 by 500 measure followed by a layout makes the list bind and place its
        // items. Without that pass, findViewByPosition has no laid-out view to return and the
        // insets cannot be read.
        int size = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 500, 500);
        View item = manager.findViewByPosition(position);
        return manager.getLeftDecorationWidth(item) + " " + manager.getTopDecorationHeight(item) + " "
                + manager.getRightDecorationWidth(item) + " " + manager.getBottomDecorationHeight(item);
    }

    @Test
    public void spaceItemDecorationGivesTrailingGapsOnlyAtTheEnds() {
        // In 3 columns position 5 ends a row and position 6 is in the last row
        assertEquals("10 10 10 0", gaps(new GridLayoutManager(context, 3), new SpaceItemDecoration(10), 5));
        // The 7 items fill the rows 0–2, 3–5 and 6, so position 6 is alone in the last row. It
        // gets a bottom gap but no right gap, the mirror of position 5.
        assertEquals("10 10 0 10", gaps(new GridLayoutManager(context, 3), new SpaceItemDecoration(10), 6));
        // A vertical list has one column, so every item ends its row and gets a right gap. Only
        // the last of the 7 items gets a bottom gap, so position 1 gets none.
        assertEquals("10 10 10 0", gaps(new LinearLayoutManager(context), new SpaceItemDecoration(10), 1));
        // A horizontal list is one row, so every item gets a bottom gap. Only the item that ends
        // the row gets a right gap, so position 1 gets none.
        assertEquals("10 10 0 10", gaps(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false), new SpaceItemDecoration(10), 1));
    }

    @Test
    public void linearSpacingDecorationGivesOnlyTheFirstItemATopGap() {
        // Every item keeps its side and bottom gaps, but only position 0 gets a top gap. Two
        // neighbouring items are therefore split by one 10 px gap, not two.
        assertEquals("10 10 10 10", gaps(new LinearLayoutManager(context), new LinearSpacingDecoration(10), 0));
        assertEquals("10 0 10 10", gaps(new LinearLayoutManager(context), new LinearSpacingDecoration(10), 1));
    }
}
