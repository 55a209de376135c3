/*
 * Checks the interpolator's curve at three points: zero at the start, above one at t=1, and back
 * at one by t=10.
 */
package com.syrelio.AllINOneSticker.keyboard.settings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DampedCosineInterpolatorTest {

    @Test
    public void curveStartsAtZeroOvershootsThenSettlesAtOne() {
        // With arguments 1 and 10, the expected value at 1 works out as 1 - 0.368 × (-0.839) ≈
        // 1.3087.
        DampedCosineInterpolator curve = new DampedCosineInterpolator(1, 10);
        assertEquals(0f, curve.getInterpolation(0f), 1e-6f);
        // 1 - e^-1 * cos(10)
        assertEquals(1.3087f, curve.getInterpolation(1f), 1e-3f);
        // At 10 the factor e^-10 is about 0.00005, so the cosine term no longer shows within the
        // 0.001 tolerance.
        assertEquals(1f, curve.getInterpolation(10f), 1e-3f);
    }
}
