/*
 * Calls onAdFailed synchronously on every showAd and never calls onAdDismissed; the constructor
 * keeps nothing, so the caller's no-ad path runs at once.
 */
package com.syrelio.AllINOneSticker.ads;

import android.app.Activity;

/**
 * Interstitial ads of an activity. Ads are off (AdConfig.adsEnabled is false, no unit ids) and
 * the build holds no ad SDK, so no ad ever loads: every request reports onAdFailed and the
 * caller's fallback runs.
 */
public class InterstitialAds {
    public InterstitialAds(Activity activity) {
    }

    public void showAd(InterstitialCallback callback) {
        callback.onAdFailed();
    }
}
