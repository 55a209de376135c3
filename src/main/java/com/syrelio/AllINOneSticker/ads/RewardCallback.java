/*
 * RewardedAds only ever calls onAdFailed, so callers never receive onAdOpened or onAdClosed.
 */
package com.syrelio.AllINOneSticker.ads;

/**
 * Reports what became of a rewarded ad that RewardedAds was asked to show.
 */
public interface RewardCallback {
    void onAdOpened();

    void onAdClosed(boolean rewarded);

    void onAdFailed();
}
