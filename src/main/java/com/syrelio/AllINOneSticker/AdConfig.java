/*
 * Holds two ad unit id strings and a constant switch that keeps ads off.
 */
package com.syrelio.AllINOneSticker;

public final class AdConfig {

    public final static String[] adUnitIds = {
            "not available",
            "not available"
    };

    public final static Boolean adsEnabled = false;
}
