/*
 * Tells whether the system's current default input method belongs to this app. It reads the
 * default_input_method secure setting and compares that setting's package with the app's package
 * name.
 */
package com.syrelio.AllINOneSticker.keyboard.settings;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

public final class DefaultImeChecker {
    public static final DefaultImeChecker INSTANCE = new DefaultImeChecker();

    private DefaultImeChecker() {
    }

    public final boolean isDefaultIme(Context context) {
        String defaultInputMethod = Settings.Secure.getString(context.getContentResolver(), "default_input_method");
        String packageName = context.getPackageName();

        Log.e("keyboard",defaultInputMethod+" : "+packageName);
        return matchesPackage(defaultInputMethod, packageName);
    }

    public final boolean matchesPackage(String inputMethodId, String packageName) {
        // A null or empty setting gives false.
        if (TextUtils.isEmpty(inputMethodId)) {
            return false;
        }
        // Parses the package/class form, so "pkg.app/.ImeService" yields package "pkg.app", which
        // is compared exactly with packageName.
        ComponentName componentName = ComponentName.unflattenFromString(inputMethodId);
        if (componentName!=null) {
            return componentName.getPackageName().equals(packageName);
        }
        throw new NullPointerException(componentName.getClassName());
    }
}
