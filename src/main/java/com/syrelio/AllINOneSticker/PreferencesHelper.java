package com.syrelio.AllINOneSticker;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Wraps the default SharedPreferences. Missing keys read as false or "".
 */
public class PreferencesHelper {
    private SharedPreferences preferences;

    public PreferencesHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // Take the key and throw null exception if null
    public void requireKey(String k) {
        k.getClass();
    }

    // Take the value and throw null exception if null
    public void requireValue(String v) {
        v.getClass();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    //method to save a boolean value
    public void putBoolean(String k, boolean v) {
        requireKey(k);
        // apply() writes asynchronously, so a read soon after may still see the old value.
        preferences.edit().putBoolean(k, v).apply();
    }

    //method to save a string value
    public void putString(String k, String v) {
        requireKey(k);
        requireValue(v);
        preferences.edit().putString(k, v).apply();
    }

}
