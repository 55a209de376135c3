/*
 * Tests that CanvasViewDraw_free draws its text along the path a finger drags. dragTo sends one
 * touch event at height 80, then redraws onto a Canvas that records the text and the bounds of the
 * path given to drawTextOnPath. drawnText is cleared before each draw, so every assertion reflects
 * that draw alone.
 */
package com.syrelio.AllINOneSticker.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CanvasViewDraw_freeTest {
    /**
     * The view is built in code with a null AttributeSet.
     */
    private final CanvasViewDraw_free view = new CanvasViewDraw_free(RuntimeEnvironment.getApplication(), null);
    private String drawnText;
    private final RectF pathBounds = new RectF();

    private void dragTo(int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 80, 0));
        drawnText = null;
        view.draw(new Canvas() {
            @Override
            public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
                drawnText = text;
                path.computeBounds(pathBounds, true);
            }
        });
    }

    @Test
    public void drawsItsTextAlongADraggedPath() {
        view.setTextDraw("Hello");
        view.layout(0, 0, 300, 100);
        dragTo(MotionEvent.ACTION_DOWN, 10);
        dragTo(MotionEvent.ACTION_MOVE, 25);
        // A down at 10 and one short move to 25 must not yet produce any text on a path.
        assertNull(drawnText);
        dragTo(MotionEvent.ACTION_MOVE, 150);
        dragTo(MotionEvent.ACTION_MOVE, 290);
        // The path spans x 10 to 220, where 220 is the midpoint of 150 and 290. All points share y
        // 80, so the bounds have zero height.
        assertEquals("Hello", drawnText);
        // Smoothed: the path ends halfway between the last two accepted points
        assertEquals(new RectF(10, 80, 220, 80), pathBounds);
    }
}
