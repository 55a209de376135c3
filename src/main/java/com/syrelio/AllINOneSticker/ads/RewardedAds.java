/*
 * Every showRewardedAd calls onAdFailed before returning. onAdOpened and onAdClosed never fire, so
 * rewarded is never reported true.
 */
package com.syrelio.AllINOneSticker.ads;

import android.app.Activity;

/**
 * Rewarded ads of an activity. Ads are off (AdConfig.adsEnabled is false, no unit ids) and the
 * build holds no ad SDK, so no ad ever loads: every request reports onAdFailed and the caller's
 * fallback runs.
 */
public class RewardedAds {
    public RewardedAds(Activity activity) {
    }

    public void showRewardedAd(RewardCallback callback) {
        callback.onAdFailed();
    }
}
