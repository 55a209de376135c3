/*
 * Lays a text string along a path the user traces with a finger. A touch starts a new path, moves
 * extend it with smoothed curves, and onDraw draws the current text along it with one shared
 * Paint. The setters change that paint's size, color, typeface, shadow or stroke width and redraw.
 */
package com.syrelio.AllINOneSticker.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint({"NewApi"})
public class CanvasViewDraw_free extends View {
   int shadowRadius;
   int textColor;
   int textBorder = 0;
   float textSize = 50.0F;
   private Bitmap bitmap = null;
   private Paint paint;
   Typeface typeface;
   private Path path;
   private float touchX;
   private float touchY;
   private float lastX;
   private float lastY;
   private String text;

   public CanvasViewDraw_free(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initPaint();
   }

   @SuppressLint("NewApi")
   private void initPaint() {
      this.setFocusable(true);
      this.setFocusableInTouchMode(true);
      this.path = new Path();
      this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.paint.setAntiAlias(true);
      this.paint.setTextSize(textSize);
      // createFromAsset throws when the font asset is missing, which makes the constructor fail.
      this.typeface = Typeface.createFromAsset(this.getContext().getAssets(), "font/f1.ttf");
      this.paint.setTypeface(this.typeface);
      // shadowRadius is still 0 here, and a zero radius removes the shadow layer, so text has no
      // shadow until set_shadow gets a positive radius.
      this.paint.setShadowLayer(shadowRadius, 1.0F, 1.0F, textColor);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
         // The view renders in software with this paint.
         this.setLayerType(View.LAYER_TYPE_SOFTWARE, this.paint);
      }

   }

   public void finishPath() {
      // Only moves the pen to the last sampled point, which starts a new contour and draws
      // nothing.
      this.path.moveTo(this.touchX, this.touchY);
   }

   public void startPath(float x, float y) {
      this.path.reset();
      this.path.moveTo(x, y);
      this.touchX = x;
      this.touchY = y;
      this.lastX = x;
      this.lastY = y;
   }

   // Extends the path with a smoothed segment once the finger moved at least 20px
   public void continuePath(float x, float y) {
      float dx = Math.abs(x - this.touchX);
      float dy = Math.abs(y - this.touchY);
      // Example: from (0, 0), a move to (10, 10) is ignored and leaves the anchor; a move to (10,
      // 25) passes on dy, adds a curve with control (0, 0) ending at the midpoint (5, 12.5), and
      // makes (10, 25) the new anchor.
      if (dx >= 20.0F || dy >= 20.0F) {
         this.path.quadTo(this.touchX, this.touchY, (this.touchX + x) / 2.0F, (this.touchY + y) / 2.0F);
         this.touchX = x;
         this.touchY = y;
      }

   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // lastX and lastY hold the start point and change only in startPath, so a tap or a drag that
      // never passed the 20px threshold draws no text.
      if (this.touchX != this.lastX || this.touchY != this.lastY) {
         if (this.text != null) {
            canvas.drawTextOnPath(this.text, this.path, 0.0F, 0.0F, this.paint);
         }
      }

   }

   @Override
   protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      new Canvas(this.bitmap);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      float x = event.getX();
      float y = event.getY();
      // Every action other than ACTION_UP and ACTION_MOVE, ACTION_DOWN included, restarts
      // the path. Returning true keeps the rest of the gesture's events coming.
      switch(event.getAction()) {
      default:
         this.startPath(x, y);
         this.invalidate();
         break;
      case MotionEvent.ACTION_UP:
         this.finishPath();
         this.invalidate();
         break;
      case MotionEvent.ACTION_MOVE:
         this.continuePath(x, y);
         this.invalidate();
      }

      this.invalidate();
      return true;
   }

   // A null text draws nothing.
   public void setTextDraw(String text) {
      this.text = text;
      this.invalidate();
   }

   // The shadow takes textColor as it is now, so a later set_text_color leaves the shadow color
   // unchanged until set_shadow runs again.
   public void set_shadow(int radius) {
      this.shadowRadius = radius;
      this.paint.setShadowLayer(radius, 1.0F, 1.0F, this.textColor);
      this.invalidate();
   }

   public void set_text_Border(int border) {
      this.textBorder = border;
      this.paint.setStrokeWidth(border);
      this.invalidate();
   }

   public void set_text_color(int color) {
      this.textColor = color;
      this.paint.setColor(color);
      this.invalidate();
   }

   public void set_text_shape(String shape) {
      shape.equalsIgnoreCase("free");

      this.invalidate();
   }

   public void set_text_size(float size) {
      this.textSize = size;
      this.paint.setTextSize(size);
      this.invalidate();
   }

   public void set_typeface(Typeface typeface) {
      this.typeface = typeface;
      this.paint.setTypeface(typeface);
      this.invalidate();
   }
}
