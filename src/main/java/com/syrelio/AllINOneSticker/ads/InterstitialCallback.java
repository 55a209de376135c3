/*
 * InterstitialAds here only ever calls onAdFailed; nothing in it calls onAdDismissed.
 */
package com.syrelio.AllINOneSticker.ads;

/**
 * Reports what became of an interstitial ad that InterstitialAds was asked to show.
 */
public interface InterstitialCallback {
    void onAdDismissed();

    void onAdFailed();
}
