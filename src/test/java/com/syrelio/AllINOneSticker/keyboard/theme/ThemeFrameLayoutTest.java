/*
 * Checks that the theme frame's colour animation is registered with the animation handler while
 * the view is attached to a window. It must be removed when the view is detached and registered
 * again when it is reattached. The count is read straight from the handler, and the looper is left
 * alone.
 */
package com.syrelio.AllINOneSticker.keyboard.theme;

import static org.junit.Assert.assertEquals;

import android.animation.AnimationHandler;
import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Robolectric plays an infinite animation only twice, so the main looper is not run here
@RunWith(RobolectricTestRunner.class)
public class ThemeFrameLayoutTest {

    @Test
    public void theColourCycleRunsOnlyWhileTheViewIsInAWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        ThemeFrameLayout theme = new ThemeFrameLayout(activity, null);
        root.addView(theme);
        // Gives the view a size and lays it out before the animations are counted.
        theme.layout(0, 0, 100, 100);
        assertEquals(1, AnimationHandler.getAnimationCount());

        // Detaching stops the animation, leaving no running animations.
        root.removeView(theme);
        assertEquals(0, AnimationHandler.getAnimationCount());

        root.addView(theme);
        // Reattaching the same instance starts exactly one animation again, not a second one
        // beside an old one.
        assertEquals(1, AnimationHandler.getAnimationCount());
    }
}
