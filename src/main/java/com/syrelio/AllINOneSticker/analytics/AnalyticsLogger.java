/*
 * Logs a Branch event under the given name and copies that name into a custom "type" property
 * before sending it with the context.
 */
package com.syrelio.AllINOneSticker.analytics;

import android.content.Context;

import io.branch.referral.util.BranchEvent;

public class AnalyticsLogger {
    public static void logEvent(Context context, String eventName) {
        BranchEvent event = new BranchEvent(eventName);
        event.addCustomDataProperty("type", eventName);
        event.logEvent(context);
    }
}
