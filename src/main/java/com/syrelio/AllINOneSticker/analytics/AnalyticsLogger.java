package com.syrelio.AllINOneSticker.analytics;

import android.content.Context;

import io.branch.referral.util.c;

public class AnalyticsLogger {
    public static void logEvent(Context paramContext, String paramString) {
        c event = new c(paramString);
        // The event name is also attached under the "type" key.
        event.f("type", paramString);
        event.h(paramContext);
    }
}
