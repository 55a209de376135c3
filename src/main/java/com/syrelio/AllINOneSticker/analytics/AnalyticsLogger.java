package com.syrelio.AllINOneSticker.analytics;

import android.content.Context;

import io.branch.referral.util.BranchEvent;

public class AnalyticsLogger {
    public static void logEvent(Context paramContext, String paramString) {
        BranchEvent event = new BranchEvent(paramString);
        // The event name is also attached under the "type" key.
        event.addCustomDataProperty("type", paramString);
        event.logEvent(paramContext);
    }
}
