/*
 * showRewarded and showInterstitial call onFinished on the calling thread before they return, so
 * the caller's follow-up runs straight away. initialize keeps nothing and needs no earlier call,
 * so it may be called any number of times.
 */
package com.syrelio.AllINOneSticker.ads;

import android.app.Activity;

/**
 * The second ad network callers fall back to. Ads are off (AdConfig.adsEnabled is false) and the
 * build holds no ad SDK, so there is nothing to initialize and no ad to show: each request
 * finishes at once, and the caller goes on as after a watched ad.
 */
public final class UnityAdsHelper {

    private UnityAdsHelper() {
    }

    public static void initialize(Activity activity) {
    }

    public static void showRewarded(Activity activity, UnityAdCallback callback) {
        callback.onFinished();
    }

    public static void showInterstitial(Activity activity, UnityAdCallback callback) {
        callback.onFinished();
    }

    public interface UnityAdCallback {
        void onFinished();
    }
}
