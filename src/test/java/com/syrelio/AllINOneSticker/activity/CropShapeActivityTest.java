/*
 * Checks CropShapeActivity on a 320 px test photo. Each menu effect must cut the photo to the
 * chosen shape, with border effects widening the picture. A tapped shape must become the mask, and
 * flipping followed by back must hand the result to the callback. The photo goes in through the
 * static EditingStickerActivity.originalBitmap, and each effect's result is read back from the
 * static CropShapeActivity.effectBitmap.
 */
package com.syrelio.AllINOneSticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.stickermaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropShapeActivityTest {

    /** Starts the crop on a red photo whose top-left quadrant is green, the size of the crop square. */
    private static CropShapeActivity start() {
        Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 160; y++) {
                photo.setPixel(x, y, Color.GREEN);
            }
        }
        // The activity reads this static field when it is created, so it must be set before the
        // build.
        EditingStickerActivity.originalBitmap = photo;
        CropShapeActivity activity = Robolectric.buildActivity(CropShapeActivity.class).setup().get();
        // Idling lets the shape list and the first mask finish before any effect is applied.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Bitmap effect(CropShapeActivity activity, int item) {
        // Each menu click replaces the static effectBitmap, so the value read here is the result
        // of this item only.
        shadowOf(activity).clickMenuItem(item);
        return CropShapeActivity.effectBitmap;
    }

    /** Confirms the colour picker's first colour. */
    private static Bitmap confirmColour() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return CropShapeActivity.effectBitmap;
    }

    @Test
    public void eachEffectCutsThePhotoToTheShape() {
        // The first shape is a disc 147 px in radius at the centre of the 320 px square
        CropShapeActivity activity = start();
        Bitmap plain = effect(activity, R.id.normal);
        // The point (200, 200) lies inside the disc and (5, 5) lies outside it.
        assertEquals(Color.RED, plain.getPixel(200, 200));
        assertEquals(Color.TRANSPARENT, plain.getPixel(5, 5));
        int glassy = Color.alpha(effect(activity, R.id.glassy).getPixel(200, 200));
        // Glassy keeps the shape but leaves its inside partly see-through, so the alpha is
        // strictly between 0 and 255.
        assertTrue(glassy > 0 && glassy < 255);
        // A border grows the picture by 20 px a side, and rings the disc (its top at y 33)
        Bitmap white = effect(activity, R.id.white);
        // The 320 px picture plus 20 px on each side gives 360.
        assertEquals(360, white.getWidth());
        assertEquals(Color.WHITE, white.getPixel(180, 22));
        // Because of the 20 px offset, (220, 220) here is the photo's (200, 200), which lies
        // inside the disc and stays red.
        assertEquals(Color.RED, white.getPixel(220, 220));
        assertEquals(Color.TRANSPARENT, white.getPixel(5, 5));
        int primary = activity.getResources().getColor(R.color.colorPrimary);
        effect(activity, R.id.color);
        assertEquals(primary, confirmColour().getPixel(180, 22));
        effect(activity, R.id.glassy_color);
        Bitmap glassyColour = confirmColour();
        assertEquals(primary, glassyColour.getPixel(180, 22));
        // The coloured glassy border must keep the same partial alpha at the same photo point as
        // plain glassy.
        assertEquals(glassy, Color.alpha(glassyColour.getPixel(220, 220)));
    }

    @Test
    public void aTappedShapeBecomesTheMask() {
        CropShapeActivity activity = start();
        RecyclerView shapes = activity.findViewById(R.id.shape_recycler);
        // The second shape is a square, which reaches corners the disc leaves out
        shapes.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The point (270, 270) is 110 px from the centre on both axes, about 155.6 px away, which
        // is beyond the disc's 147 px radius but inside the square.
        assertEquals(Color.RED, effect(activity, R.id.normal).getPixel(270, 270));
    }

    @Test
    public void flipsMirrorThePhotoAndBackHandsItOver() {
        CropShapeActivity activity = start();
        activity.findViewById(R.id.flip_horizontal).performClick();
        shadowOf(activity).clickMenuItem(R.id.flip_vertical);
        Bitmap[] handed = new Bitmap[1];
        activity.setResultCallback(bitmap -> handed[0] = bitmap);
        activity.onBackPressed();
        // The green quadrant starts at the top left, and flipping on both axes moves it to the
        // bottom right, so (300, 300) is green and (20, 20) is red.
        assertEquals(Color.GREEN, handed[0].getPixel(300, 300));
        assertEquals(Color.RED, handed[0].getPixel(20, 20));
        // The back press both hands over the bitmap and finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
