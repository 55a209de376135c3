/*
 * Frame layout that recolors everything its children draw with a shifting three-color radial
 * gradient. Once the view has a nonzero size, onSizeChanged builds an offscreen bitmap and starts
 * an endless one-second animator. Each frame blends the palette toward colors rotated one slot,
 * rebuilds the gradient and requests a redraw. dispatchDraw draws the children into the bitmap,
 * masks the gradient to their pixels and copies the result to the screen.
 */
package com.syrelio.AllINOneSticker.keyboard.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ThemeFrameLayout extends FrameLayout {
    private BitmapShader bitmapShader;
    private Rect bounds;
    private Canvas canvas;

    /**
     * For each slot, the position in colors of that slot's current target; nextColor steps each
     * position backward and wraps around.
     */
    private int[] colorIndices;
    private int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
    private int[] animatedColors = new int[colors.length];
    private int[] startColors = new int[colors.length];
    private int[] targetColors = new int[colors.length];
    /**
     * Null until the first animation update, then rebuilt on every frame.
     */
    private Shader radialShader;
    private ValueAnimator animator;

    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    private Paint bitmapPaint;
    private Paint shaderPaint;

    private Bitmap buffer;

    private ComposeShader composeShader;

    private PorterDuffXfermode xfermode;
    private PorterDuffXfermode[] xfermodes;

    /**
     * Selects SRC_IN from xfermodes, which keeps the gradient only where the children drew, since
     * ComposeShader treats its first shader as the destination.
     */
    private int xfermodeIndex = 5;
    public ThemeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void copyColors(int[] out, int[] in) {
        for (int i = 0; i < out.length; i++) out[i] = in[i];
    }

    private void init() {
        xfermodes = new PorterDuffXfermode[] {
                new PorterDuffXfermode(PorterDuff.Mode.CLEAR),
                new PorterDuffXfermode(PorterDuff.Mode.SRC),
                new PorterDuffXfermode(PorterDuff.Mode.DST),
                new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER),
                new PorterDuffXfermode(PorterDuff.Mode.DST_OVER),
                new PorterDuffXfermode(PorterDuff.Mode.SRC_IN),
                new PorterDuffXfermode(PorterDuff.Mode.DST_IN),
                new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT),
                new PorterDuffXfermode(PorterDuff.Mode.DST_OUT),
                new PorterDuffXfermode(PorterDuff.Mode.XOR),
                new PorterDuffXfermode(PorterDuff.Mode.DARKEN),
                new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN),
                new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY),
                new PorterDuffXfermode(PorterDuff.Mode.SCREEN),
                new PorterDuffXfermode(PorterDuff.Mode.ADD),
                new PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
        };

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setDither(true);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setColor(Color.WHITE);

        shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shaderPaint.setDither(true);
        shaderPaint.setAntiAlias(true);
        shaderPaint.setAlpha(1);
        shaderPaint.setColor(Color.WHITE);

        xfermode = xfermodes[xfermodeIndex];

        // The loop below replaces these literals, so the slots start at positions 0, 1 and 2.
        colorIndices = new int[] { 2, 1, 0 };

        for (int i = 0; i < colorIndices.length; i++) {
            colorIndices[i] = i;
        }

        setWillNotDraw(false);
    }

    /**
     * With colors red, green, blue and positions 0, 1, 2, the first round returns blue, red and
     * green and leaves positions 2, 0, 1. The next round returns green, blue and red.
     */
    private int nextColor(int index) {
        int newIndex = colorIndices[index] - 1;
        newIndex = newIndex < 0 ? colors.length - 1 : newIndex;
        int color = colors[newIndex];
        colorIndices[index] = newIndex;
        return color;
    }

    /**
     * Cancels any running animator so only one drives the gradient. On each repeat the old targets
     * become the new start and the next rotation is picked, so the palette returns to its first
     * order every three seconds.
     */
    private void startAnimation() {
        if(animator != null) {
            animator.cancel();
        }

        copyColors(startColors, colors);
        updateTargetColors();

        animator = ObjectAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(1000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                copyColors(startColors, targetColors);
                updateTargetColors();
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                for (int i = 0; i < targetColors.length; i++) {
                    animatedColors[i] = ((Integer) argbEvaluator.evaluate(fraction, startColors[i],
                            targetColors[i])).intValue();
                }
                // Centered gradient whose radius is two thirds of the width, with the three colors
                // spaced evenly outward and clamped beyond the radius.
                radialShader = new RadialGradient(getWidth() / 2.0f, getHeight() / 2.0f, getWidth() / 1.5f, animatedColors, null, Shader.TileMode.CLAMP);
                postInvalidate();
            }
        });
        animator.start();
    }

    private void rebuildBitmap() {
        // Skipped at zero size because a bitmap cannot be created with a zero dimension.
        if(getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if(buffer != null) {
            buffer.recycle();
            buffer = null;
        }
        buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(buffer);
        bounds = new Rect(0, 0, getWidth(), getHeight());
        startAnimation();
    }

    private void updateTargetColors() {
        for(int i = 0; i < targetColors.length; i++) {
            targetColors[i] = nextColor(i);
        }
    }

    // Children are drawn into an offscreen buffer, tinted with the animated gradient, then copied to the screen.
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Until the first nonzero size builds the buffer, nothing is drawn, children included.
        if(this.canvas == null) {
            return;
        }

        int count = canvas.save();
        bitmapPaint.setXfermode(null);
        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        super.dispatchDraw(this.canvas);

        bitmapShader = new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The children's pixels act as destination and the gradient as source under the chosen
        // mode; the combined shader is then painted over the whole buffer.
        composeShader = new ComposeShader(bitmapShader, radialShader, xfermode);
        shaderPaint.setShader(composeShader);
        this.canvas.drawRect(bounds, shaderPaint);
        shaderPaint.setXfermode(null);

        // bitmapPaint has no transfer mode, so the finished buffer is drawn over the screen canvas
        // normally.
        canvas.drawBitmap(buffer, 0, 0, bitmapPaint);
        canvas.restoreToCount(count);
    }

    // The infinite color cycle runs only while the view is in a window.
    @Override
    protected void onAttachedToWindow() {
        // Restarts the existing animator from fraction 0, keeping its last start and target
        // colors; there is none before the first size change.
        super.onAttachedToWindow();
        if(animator != null) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if(animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rebuildBitmap();
    }

}
