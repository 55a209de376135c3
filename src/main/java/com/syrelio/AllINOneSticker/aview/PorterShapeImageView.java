/*
 * Supplies MaskedImageView's mask from a drawable given as a view attribute. A BitmapDrawable
 * whose size differs from the view is scaled to fit and centered with its aspect ratio kept; any
 * other drawable, or a bitmap with no intrinsic size or exactly the view's size, is stretched to
 * the full view bounds.
 */
package com.syrelio.AllINOneSticker.aview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.syrelio.AllINOneSticker.AttributeIds;

public class PorterShapeImageView extends MaskedImageView {
   private Matrix matrix;
   private Matrix drawMatrix;
   private Drawable drawable;

   public PorterShapeImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initAttributes(context, attrs, 0);
   }

   private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
      if (attrs != null) {
         TypedArray typedArray = context.obtainStyledAttributes(attrs, AttributeIds.attributeIds, defStyle, 0);
         // Read before any layout, so the drawable is in place when onSizeChanged first asks for
         // the mask; without the attribute it stays null, the mask stays transparent, and DST_IN
         // then hides the whole image.
         this.drawable = typedArray.getDrawable(5);
         typedArray.recycle();
      }

      this.matrix = new Matrix();
   }

   // Scales and centers the shape drawable inside the given size; drawMatrix is left null when
   // the drawable already has that size or no intrinsic size
   private void updateMatrix(int width, int height) {
      this.drawMatrix = null;
      int intrinsicWidth = this.drawable.getIntrinsicWidth();
      int intrinsicHeight = this.drawable.getIntrinsicHeight();
      if (intrinsicWidth > 0 && intrinsicHeight > 0) {
         boolean sameSize = width == intrinsicWidth && height == intrinsicHeight;

         if (!sameSize) {
            this.drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            float viewWidth = width;
            float viewHeight = height;
            float scale = Math.min(viewWidth / intrinsicWidth, viewHeight / intrinsicHeight);
            this.matrix.setScale(scale, scale);
            // Example: a 100 by 50 bitmap in a 200 by 200 view gives scale min(2, 4) = 2, so it
            // becomes 200 by 100 and shifts by (0, 50); adding 0.5 before the int cast rounds each
            // offset to the nearest pixel.
            this.matrix.postTranslate((int)((viewWidth - intrinsicWidth * scale) * 0.5F + 0.5F), (int)((viewHeight - scale * intrinsicHeight) * 0.5F + 0.5F));
            this.drawMatrix = this.matrix;
         }
      }

   }

   @Override
   protected void drawContent(Canvas canvas, Paint paint, int width, int height) {
      if (this.drawable != null) {
         if (this.drawable instanceof BitmapDrawable) {
            this.updateMatrix(width, height);
            if (this.drawMatrix != null) {
               int saveCount = canvas.getSaveCount();
               canvas.save();
               canvas.concat(this.matrix);
               this.drawable.draw(canvas);
               canvas.restoreToCount(saveCount);
               return;
            }
         }

         this.drawable.setBounds(0, 0, width, height);
         this.drawable.draw(canvas);
      }

   }
}
