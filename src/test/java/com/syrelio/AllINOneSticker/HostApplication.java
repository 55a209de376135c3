/*
 * The host application used by the tests. It stubs the advertising id binding, registers every
 * provider in the package, and only then runs the real application start.
 */
package com.syrelio.AllINOneSticker;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.syrelio.AllINOneSticker.app.Application;

import org.robolectric.Robolectric;

/**
 * The app as Robolectric hosts it in every test (robolectric.properties). Android creates the content
 * providers that the manifest declares before it calls Application.onCreate; Robolectric doesn't, so
 * this does that part of the host's work, then starts the app itself. The host is a device without
 * Google Play services: binding to its advertising id service fails at once, as it does there, where
 * Robolectric would leave the caller waiting for ever.
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        // This has to happen before super.onCreate so that anything the app starts already finds
        // the binding refused.
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        try {
            // Each provider declared in the manifest is created by its class name and registered
            // under its own authority, so content URIs resolve as they would on a device.
            for (ProviderInfo provider : getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(
                        Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            // A missing package or provider class would make every test meaningless, so the host
            // fails at once instead.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
