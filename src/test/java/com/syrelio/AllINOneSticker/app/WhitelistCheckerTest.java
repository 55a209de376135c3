/*
 * Tests that WhitelistChecker treats a sticker pack as added only when the messenger app's
 * whitelist provider says so. A fake ContentProvider, registered under the messenger's authority,
 * answers each query with a one-row "result" cursor. installMessenger puts a matching package,
 * with or without that provider, into Robolectric's package manager, and each test begins with no
 * messenger installed.
 */
package com.syrelio.AllINOneSticker.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WhitelistCheckerTest {
    private static final String MESSENGER = "com.whatsapp";
    /**
     * The authority is built from the messenger package name, so the provider and the package stay
     * consistent.
     */
    private static final String AUTHORITY = MESSENGER + ".provider.sticker_whitelist_check";
    private final Context app = RuntimeEnvironment.getApplication();

    /** The messenger's answer: pack "added" is whitelisted for this app's provider, others are not. */
    public static class MessengerWhitelist extends android.content.ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The pack counts only when both query parameters match: identifier "added" and an
            // authority naming the app's own sticker provider. Any other pair, for example
            // identifier "other", yields a row holding 0.
            boolean added = "added".equals(uri.getQueryParameter("identifier"))
                    && "com.stickermaster.provider.StickerContentProvider".equals(uri.getQueryParameter("authority"));
            // The answer is a single column "result" with exactly one row of 1 or 0.
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            cursor.addRow(new Object[]{added ? 1 : 0});
            return cursor;
        }

        /**
         * onCreate returns true so the provider counts as started. Only query is used by these
         * tests; the other methods return neutral values.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * With withWhitelist false the package is installed with no providers, which models a
     * messenger that has no whitelist endpoint.
     */
    private void installMessenger(boolean withWhitelist) {
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = MESSENGER;
        messenger.applicationInfo = new ApplicationInfo();
        messenger.applicationInfo.packageName = MESSENGER;
        messenger.applicationInfo.enabled = true;
        if (withWhitelist) {
            ProviderInfo provider = new ProviderInfo();
            provider.authority = AUTHORITY;
            provider.packageName = MESSENGER;
            provider.name = MessengerWhitelist.class.getName();
            // Sharing the package's ApplicationInfo ties the provider entry to the messenger
            // package.
            provider.applicationInfo = messenger.applicationInfo;
            messenger.providers = new ProviderInfo[]{provider};
            // The ProviderInfo only describes the provider; this call is what routes resolver
            // queries on AUTHORITY to the fake.
            Robolectric.setupContentProvider(MessengerWhitelist.class, AUTHORITY);
        }
        shadowOf(app.getPackageManager()).installPackage(messenger);
    }

    @Test
    public void aPackIsAddedOnlyWhenTheInstalledMessengerSaysSo() {
        // Before any install nothing answers on the authority, so the check must come out false.
        assertFalse(WhitelistChecker.isWhitelisted(app, "added"));

        installMessenger(true);
        assertTrue(WhitelistChecker.isWhitelisted(app, "added"));
        // The same provider answers 0 for an identifier it does not know, so the result follows
        // the provider's answer and not just the provider being there.
        assertFalse(WhitelistChecker.isWhitelisted(app, "other"));
    }

    @Test
    public void anInstalledMessengerWithoutItsWhitelistProviderAddsNothing() {
        installMessenger(false);
        // The package is present but nothing serves the authority; the check must return false
        // rather than fail.
        assertFalse(WhitelistChecker.isWhitelisted(app, "added"));
    }
}
