/*
 * Asks the apps with packages com.whatsapp and com.whatsapp.w4b, through a content provider each
 * may publish, whether a sticker pack identifier is whitelisted. isWhitelisted needs at least one
 * of the two apps enabled, then requires a yes from both, where a disabled or absent app counts as
 * a yes. Package lookups go through PackageManager and each answer comes from the first row of a
 * cursor with a result column.
 */
package com.syrelio.AllINOneSticker.app;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

public class WhitelistChecker {
    /**
     * Reports the enabled flag, so an installed but disabled app gives false, as does a package
     * that is not installed.
     */
    static boolean isAppEnabled(String packageName, PackageManager packageManager) {
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                return applicationInfo.enabled;
            }
            return false;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    static boolean isWhatsAppWhitelisted(Context context, String identifier) {
        return isWhitelistedBy(context, identifier, "com.whatsapp");
    }

    static boolean isW4bWhitelisted(Context context, String identifier) {
        return isWhitelistedBy(context, identifier, "com.whatsapp.w4b");
    }


    static boolean isWhatsAppInstalled(PackageManager packageManager) {
        return isAppEnabled("com.whatsapp", packageManager);
    }

    static boolean isW4bInstalled(PackageManager packageManager) {
        return isAppEnabled("com.whatsapp.w4b", packageManager);
    }

    /**
     * Example: com.whatsapp enabled and answering 1, com.whatsapp.w4b not installed: the guard
     * passes, the absent app counts as whitelisted, and the result is true. Any exception, such as
     * a missing result column in the cursor, gives false.
     */
    public static boolean isWhitelisted(Context context, String identifier) {
        try {
            if (isWhatsAppInstalled(context.getPackageManager()) || isW4bInstalled(context.getPackageManager())) {
                // both checks always run
                boolean whatsAppWhitelisted = isWhatsAppWhitelisted(context, identifier);
                boolean w4bWhitelisted = isW4bWhitelisted(context, identifier);
                return whatsAppWhitelisted && w4bWhitelisted;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    // Asks the given app's whitelist provider; an app that is not enabled counts as whitelisted
    private static boolean isWhitelistedBy(Context context, String identifier, String providerHost) {
        PackageManager packageManager = context.getPackageManager();

        if (isAppEnabled(providerHost, packageManager)) {
            String providerAuthority = providerHost + ".provider.sticker_whitelist_check";
            // An enabled app with no provider under that authority counts as not whitelisted,
            // unlike a disabled app.
            ProviderInfo providerInfo = packageManager.resolveContentProvider(providerAuthority, PackageManager.GET_META_DATA);
            if (providerInfo == null) {
                return false;
            }

            Uri.Builder builder = new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .authority(providerAuthority)
                    .appendPath("is_whitelisted")
                    .appendQueryParameter(
                            "authority",
                            "com.stickermaster.provider.StickerContentProvider")
                    .appendQueryParameter("identifier", identifier);

            Cursor cursor = context.getContentResolver().query(builder.build(), null, null, null, null);
            try {
                // A null or empty cursor counts as not whitelisted; only the value 1 in the first
                // row's result column means yes.
                if (cursor == null || !cursor.moveToFirst()) {
                    return false;
                }
                return cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            return true;
        }
    }
}
