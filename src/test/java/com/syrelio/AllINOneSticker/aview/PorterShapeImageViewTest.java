package com.syrelio.AllINOneSticker.aview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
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
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.maskShape, "@drawable/splash_first")
                .addAttribute(R.attr.maskSquare, "true")
                .build();
        PorterShapeImageView view = new PorterShapeImageView(RuntimeEnvironment.getApplication(), attrs);
        view.setImageResource(R.drawable.splash_second);
        view.measure(MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(80, MeasureSpec.EXACTLY));
        assertEquals(80, view.getMeasuredWidth());
        view.layout(0, 0, 80, 80);
        List<Bitmap> shown = new ArrayList<>();
        view.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                shown.add(bitmap);
            }
        });
        assertEquals(1, shown.size());
        String composed = shadowOf(shown.get(0)).getDescription();
        assertTrue(composed, composed.matches("(?s).*splash_second.*splash_first.*"));
    }
}
