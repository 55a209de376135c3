/*
 * Starts the app's shared services once per process, before any activity runs: keyboard
 * preferences, Hawk storage and the DBFlow database come first, then loader, billing and kit
 * setup. The advertising ID is fetched on a background thread and published through a static
 * field, so code that reads it early sees the initial value. Branch and AppsFlyer attribution are
 * set up last, with a listener that only logs what AppsFlyer reports.
 */
package com.syrelio.AllINOneSticker.app;

import android.os.AsyncTask;
import android.util.Log;

import com.syrelio.AllINOneSticker.analytics.BillingUtils;
import com.syrelio.AllINOneSticker.keyboard.settings.KeyboardPreferences;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.orhanobut.hawk.Hawk;
import io.branch.referral.Branch;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import support.kit.core.KitInitializer;
import vendor.loader.core.LoaderInitializer;
import vendor.startup.core.StartupInitializer;

import java.io.IOException;
import java.util.Map;

public class Application extends android.app.Application {

    /**
     * Written by the background task in onCreate: it becomes the Play services ID, or null when no
     * info object comes back, and keeps its earlier value when the lookup throws one of the caught
     * exceptions.
     */
    public static String advertisingId = "";

    @Override
    public void onCreate() {
        super.onCreate();

        StartupInitializer.with(this).init();


        // init settings
        KeyboardPreferences.openPreferences(this);

        // Hawk must be built like this before any get or put call works.
        Hawk.init(this).build();

        // init database
        FlowManager.init(new FlowConfig.Builder(this).build());

        LoaderInitializer.with(this).init();

        BillingUtils.initialize(this);
        KitInitializer.init(this);

        KitInitializer.init(this);
        // getAdvertisingIdInfo blocks and must not run on the main thread, so the lookup goes to
        // AsyncTask's background executor and onCreate does not wait for it.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(Application.this);
                    advertisingId = adInfo != null ? adInfo.getId() : null;
                } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                }
            }
        });
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

            /* Appsflyer onAppOpen attribute */
            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {

                // Each key is logged with its value; nothing is stored.
                for (String attrName : attributionData.keySet()) {
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }

            /* Appsflyer onInstall Conversion Data Listener */
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }
        };
        // The splash screens' Branch.sessionBuilder needs the instance made here.
        Branch.getAutoInstance(this);
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, getApplicationContext());
        // Tracking starts after init has registered the dev key and the listener, so the first
        // callbacks reach the listener.
        AppsFlyerLib.getInstance().startTracking(this);

    }
}
