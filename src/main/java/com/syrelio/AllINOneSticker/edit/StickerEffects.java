/*
 * Builds sticker bitmaps from captured views. applyMask and applyGlassyMask both go through cut,
 * which draws the photo at a chosen alpha, keeps it only where the mask has alpha, and lays the
 * shape capture on top unmasked. addBorder works on a finished sticker: it stamps coloured
 * silhouettes of it in a ring, clears them wherever the sticker has any alpha, and redraws the
 * sticker there.
 */
package com.syrelio.AllINOneSticker.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * The crop effects. photo, mask and shape are captures of three views of the same size stacked
 * over each other, so their pixels line up.
 */
public class StickerEffects {

    /**
     * Alpha of the photo inside the shape for the glassy effect.
     */
    private static final int GLASSY_ALPHA = 128;
    /**
     * Copies of the shape drawn around it to build a border.
     */
    private static final int BORDER_STEPS = 72;

    /**
     * The photo where the mask is opaque, transparent elsewhere, with the shape's outline drawn
     * over it.
     */
    public static Bitmap applyMask(Bitmap photo, Bitmap mask, Bitmap shape) {
        // Full alpha: an opaque photo pixel under an opaque mask pixel stays opaque.
        return cut(photo, mask, shape, 255);
    }

    /**
     * As applyMask, with the photo partly transparent inside the shape.
     */
    public static Bitmap applyGlassyMask(Bitmap photo, Bitmap mask, Bitmap shape) {
        return cut(photo, mask, shape, GLASSY_ALPHA);
    }

    private static Bitmap cut(Bitmap photo, Bitmap mask, Bitmap shape, int photoAlpha) {
        // Sized by the mask; a larger photo or shape is cut at its right and bottom edges, and a
        // smaller one leaves the rest transparent.
        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The paint alpha scales every photo pixel: with GLASSY_ALPHA 128 an opaque pixel lands at
        // alpha 128, about half, before the mask scales it again.
        paint.setAlpha(photoAlpha);
        canvas.drawBitmap(photo, 0, 0, paint);
        // Keeps what is drawn only where the mask is opaque.
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        // Drawn last and with no paint, so the mask does not cut it and it is not made
        // see-through, even outside the mask.
        canvas.drawBitmap(shape, 0, 0, null);
        return result;
    }

    /**
     * The bitmap grown by width on each side, its opaque part (any pixel not fully transparent)
     * ringed by a border of that colour and width.
     */
    public static Bitmap addBorder(Bitmap bitmap, int width, int color) {
        // Width 10 on a 100 by 80 bitmap gives 120 by 100, with the bitmap placed at (10, 10).
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth() + 2 * width, bitmap.getHeight() + 2 * width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Paints every pixel that is not fully transparent in the border colour, fully opaque.
        Paint borderPaint = new Paint();
        borderPaint.setColorFilter(new ColorMatrixColorFilter(new float[]{
                0, 0, 0, 0, Color.red(color),
                0, 0, 0, 0, Color.green(color),
                0, 0, 0, 0, Color.blue(color),
                0, 0, 0, 255, 0}));
        // Copies moved by width in every direction cover all points within width of the shape.
        for (int i = 0; i < BORDER_STEPS; i++) {
            // Steps of 5 degrees; at width 10, step 18 is 90 degrees and puts the copy at (10,
            // 20), 10 pixels below where the bitmap itself is drawn.
            double angle = 2 * Math.PI * i / BORDER_STEPS;
            canvas.drawBitmap(bitmap, width + (float) (width * Math.cos(angle)), width + (float) (width * Math.sin(angle)), borderPaint);
        }
        // Clears the border under the bitmap itself, so a see-through inside stays see-through.
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The filtered paint turns every non-transparent source pixel fully opaque, so DST_OUT
        // clears the border there completely, not in part.
        canvas.drawBitmap(bitmap, width, width, borderPaint);
        canvas.drawBitmap(bitmap, width, width, null);
        return result;
    }
}
