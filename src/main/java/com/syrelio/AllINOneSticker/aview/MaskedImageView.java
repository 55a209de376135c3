/*
 * Clips an ImageView subclass's image to a shape that subclasses paint through drawContent. On
 * each new non-empty size the shape is drawn once into a mask bitmap and a same-sized drawing
 * bitmap is made. After an invalidate, onDraw renders the drawable into that bitmap with the image
 * matrix and a DST_IN pass with the mask keeps only covered pixels; otherwise it just copies the
 * cached result, as the dirty flag decides.
 */
package com.syrelio.AllINOneSticker.aview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.syrelio.AllINOneSticker.AttributeIds;

public abstract class MaskedImageView extends BaseImageView {
   private static final String TAG = MaskedImageView.class.getSimpleName();
   /**
    * DST_IN keeps destination pixels scaled by the mask's alpha: opaque mask areas show the image,
    * transparent ones clear it.
    */
   private static final PorterDuffXfermode maskMode;
   private Bitmap drawBitmap;
   private Canvas drawCanvas;
   private Paint drawPaint;
   private Bitmap maskBitmap;
   private Canvas maskCanvas;
   private Paint maskPaint;
   /**
    * True while drawBitmap must be re-rendered; set by the constructor, invalidate and each buffer
    * rebuild, and cleared only in onDraw once a drawable exists.
    */
   private boolean dirty;
   private boolean square;

   public MaskedImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.dirty = true;
      this.square = false;
      this.initAttributes(context, attrs, 0);
   }

   // Recreates the mask and drawing buffers when the view gets a new, non-empty size
   private void resizeBuffers(int width, int height, int oldWidth, int oldHeight) {
      boolean sizeChanged = width != oldWidth || height != oldHeight;
      boolean validSize = width > 0 && height > 0;
      // Bitmap.createBitmap rejects a zero width or height, so empty sizes keep the old buffers;
      // the null check builds them on the first valid size.
      if (validSize && (this.maskCanvas == null || sizeChanged)) {
         this.maskCanvas = new Canvas();
         this.maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         this.maskCanvas.setBitmap(this.maskBitmap);
         // maskPaint comes from the constructor, so it exists here; the reset hands drawContent a
         // default paint each time.
         this.maskPaint.reset();
         this.drawContent(this.maskCanvas, this.maskPaint, width, height);
         this.drawCanvas = new Canvas();
         this.drawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         this.drawCanvas.setBitmap(this.drawBitmap);
         this.drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
         this.dirty = true;
      }

   }

   @Override
   public void invalidate() {
      this.dirty = true;
      super.invalidate();
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      if (this.square) {
         // Example: measured 300 by 200 becomes 200 by 200.
         int size = Math.min(this.getMeasuredWidth(), this.getMeasuredHeight());
         this.setMeasuredDimension(size, size);
      }

   }
   private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
      if (attrs != null) {
         TypedArray typedArray = context.obtainStyledAttributes(attrs, AttributeIds.attributeIds, defStyle, 0);
         this.square = typedArray.getBoolean(6, false);
         typedArray.recycle();
      }

      // FIT_CENTER, ImageView's default, becomes CENTER_CROP, so the image fills the mask unless
      // another scale type was set.
      if (this.getScaleType() == ImageView.ScaleType.FIT_CENTER) {
         this.setScaleType(ImageView.ScaleType.CENTER_CROP);
      }

      this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.maskPaint.setColor(Color.BLACK);
   }

   /**
    * Called only from resizeBuffers, with positive sizes and a fresh transparent bitmap; opaque
    * pixels drawn here become the visible area.
    */
   protected abstract void drawContent(Canvas canvas, Paint paint, int width, int height);

   @Override
   protected void onDraw(Canvas canvas) {
      if (!this.isInEditMode()) {

         // The layer is restored in finally even when drawing throws.
         int saveLayer = canvas.saveLayer(0.0F, 0.0F, this.getWidth(), this.getHeight(), null, Canvas.ALL_SAVE_FLAG);

         try {
            // Without a drawable dirty stays true, so nothing is drawn until one is set and the
            // view redraws.
            if (this.dirty) {
               Drawable drawable = this.getDrawable();
               if (drawable != null) {
                  this.dirty = false;
                  Matrix imageMatrix = this.getImageMatrix();
                  if (imageMatrix == null) {
                     drawable.draw(this.drawCanvas);
                  } else {
                     int saveCount = this.drawCanvas.getSaveCount();
                     // The image matrix places the drawable as the scale type demands; restoring
                     // to the saved count keeps it off later draws into the buffer.
                     this.drawCanvas.save();
                     this.drawCanvas.concat(imageMatrix);
                     drawable.draw(this.drawCanvas);
                     this.drawCanvas.restoreToCount(saveCount);
                  }

                  // keep only the parts of the image covered by the mask
                  this.drawPaint.reset();
                  this.drawPaint.setFilterBitmap(false);
                  this.drawPaint.setXfermode(maskMode);
                  this.drawCanvas.drawBitmap(this.maskBitmap, 0.0F, 0.0F, this.drawPaint);
               }
            }

            if (!this.dirty) {
               // Clearing the mode draws the cached bitmap normally; left as DST_IN it would mask
               // the view's canvas instead.
               this.drawPaint.setXfermode(null);
               canvas.drawBitmap(this.drawBitmap, 0.0F, 0.0F, this.drawPaint);
            }
         } catch (Exception e) {
            Log.e(TAG, "Exception occured while drawing " + this.getId(), e);
         } finally {
            canvas.restoreToCount(saveLayer);
         }

         return;
      }

      // In edit mode the view draws as a plain ImageView with no mask.
      super.onDraw(canvas);
   }

   @Override
   protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      this.resizeBuffers(width, height, oldWidth, oldHeight);
   }

   /**
    * Takes effect at the next measure pass.
    */
   public void setSquare(boolean square) {
      this.square = square;
   }

   static {
      maskMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
   }
}
