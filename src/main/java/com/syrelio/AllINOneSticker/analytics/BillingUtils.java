/*
 * Sets up the Facebook SDK and app-event logging, then reports subscription trial starts with
 * order id, currency, product id and price. initialize must run before logStartTrial, because it
 * assigns the shared static logger that logStartTrial calls; before that, the logger field is
 * still null.
 */
package com.syrelio.AllINOneSticker.analytics;

import android.app.Application;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.applinks.AppLinkData;
import com.facebook.appevents.AppEventsLogger;

public class BillingUtils {
    private static AppEventsLogger logger;

    public static void initialize(Application application) {
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        // The deferred app-link fetch is started with an empty handler, so whatever data it
        // returns is ignored.
        AppLinkData.fetchDeferredAppLinkData(application, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {}
        });
        FacebookSdk.setIsDebugEnabled(false);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        FacebookSdk.sdkInitialize(application);
        AppEventsLogger.activateApp(application);
        // Kept in a static field, so calling initialize again replaces the logger that
        // logStartTrial uses.
        logger = AppEventsLogger.newLogger(application);
    }

    public static void logStartTrial(Purchase purchase, SkuDetails skuDetails) {
        Bundle bundle = new Bundle();
        bundle.putString("fb_order_id", purchase.getOrderId());
        bundle.putString("fb_currency", skuDetails.getPriceCurrencyCode());
        bundle.putString("fb_subscription_id", skuDetails.getSku());
        // For example, 4990000 micros is logged as a value of 4.99 in the product's currency.
        double priceMicros = skuDetails.getPriceAmountMicros();
        // price is given in micro-units
        logger.logEvent("StartTrial", priceMicros / 1000000.0D, bundle);
    }
}
