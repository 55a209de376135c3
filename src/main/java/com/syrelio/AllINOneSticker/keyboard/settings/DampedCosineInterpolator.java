/*
 * Animation easing that swings around 1 with a cosine whose amplitude shrinks exponentially over
 * time.
 */
package com.syrelio.AllINOneSticker.keyboard.settings;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator {
    private double decay = 1.0;
    private double frequency = 10.0;

    public DampedCosineInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float interpolation) {
        // Output is 1 - e^(-t/decay)·cos(frequency·t): 0 at t=0, and about 1.31 at t=1 with decay
        // 1 and frequency 10.
        double envelope = -1.0d * Math.pow(Math.E, -interpolation / decay);
        return (float) ((Math.cos(frequency * interpolation) * envelope) + 1.0d);
    }
}
