/*
 * Collapses a banner container by setting it to View.GONE, so it takes no room in the layout until
 * it is made visible again.
 */
package com.syrelio.AllINOneSticker.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ads are off (AdConfig.adsEnabled is false), so no banner goes into a banner container: it is
 * hidden instead of leaving an empty space.
 */
public final class BannerHider {

    private BannerHider() {
    }

    public static void hideBanner(Context context, ViewGroup container) {
        container.setVisibility(View.GONE);
    }
}
