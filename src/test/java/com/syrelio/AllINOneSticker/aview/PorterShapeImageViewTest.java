/*
 * Tests that PorterShapeImageView draws its image masked by a shape drawable given in XML
 * attributes, and fits that shape to the view. The first test reads a shadow bitmap's description
 * of what was drawn into it. The second captures the matrix that drawContent passes to
 * Canvas.concat.
 */
package com.syrelio.AllINOneSticker.aview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;

import com.stickermaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

// With no pixels (Robolectric's native graphics lacks Linux Arm) a bitmap tells what was drawn into it
@RunWith(RobolectricTestRunner.class)
public class PorterShapeImageViewTest {

    @Test
    public void drawsItsImageMaskedByTheShapeFromXmlAndSquaresItself() {
        // maskSquare true is what makes the view square itself in the measure below.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.maskShape, "@drawable/splash_first")
                .addAttribute(R.attr.maskSquare, "true")
                .build();
        PorterShapeImageView view = new PorterShapeImageView(RuntimeEnvironment.getApplication(), attrs);
        view.setImageResource(R.drawable.splash_second);
        view.measure(MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(80, MeasureSpec.EXACTLY));
        // An exact 120 by 80 spec is squared to 80, the smaller side.
        assertEquals(80, view.getMeasuredWidth());
        view.layout(0, 0, 80, 80);
        List<Bitmap> shown = new ArrayList<>();
        // This Canvas records every drawBitmap call, so the assertion below can require exactly
        // one composed bitmap.
        view.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                shown.add(bitmap);
            }
        });
        assertEquals(1, shown.size());
        String composed = shadowOf(shown.get(0)).getDescription();
        // The description must mention the image before the shape, meaning the image is drawn
        // first and the mask second. "(?s)" lets the dots match across line breaks in the
        // description.
        assertTrue(composed, composed.matches("(?s).*splash_second.*splash_first.*"));
    }

    @Test
    public void aShapeOfAnotherSizeIsScaledToFitAndCentred() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.maskShape, "@drawable/splash_first")
                .build();
        PorterShapeImageView view = new PorterShapeImageView(RuntimeEnvironment.getApplication(), attrs);
        // The view size is derived from the shape's own width: 2 * size + 40 wide and size / 2
        // high.
        int size = RuntimeEnvironment.getApplication().getDrawable(R.drawable.splash_first).getIntrinsicWidth();
        List<Matrix> applied = new ArrayList<>();
        // drawContent is called directly with that width and height, with no measure or layout
        // pass.
        view.drawContent(new Canvas() {
            @Override
            public void concat(Matrix matrix) {
                applied.add(new Matrix(matrix));
            }
        }, new Paint(), 2 * size + 40, size / 2);
        // Worked example: the height allows a scale of 0.5 and the width allows more than 2, so
        // the scale is 0.5 on both axes. The scaled shape is then size / 2 wide, so x moves by (2
        // * size + 40 - size / 2) / 2, while y stays 0 because the scaled height fills the view.
        assertEquals(1, applied.size());
        float[] values = new float[9];
        applied.get(0).getValues(values);
        // half the shape's size, moved right to the middle of the wider view
        assertArrayEquals(new float[] {0.5f, 0, (2 * size + 40 - size / 2) / 2, 0, 0.5f, 0, 0, 0, 1}, values, 0.01f);
    }
}
