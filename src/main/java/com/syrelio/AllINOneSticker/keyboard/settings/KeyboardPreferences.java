/*
 * Wraps one private SharedPreferences file with typed getters and setters for the keyboard's
 * language, layout position, rate and start dates, counters and change flags. Each setter writes
 * one key with apply(), and each getter returns a fixed default when its key is absent.
 */
package com.syrelio.AllINOneSticker.keyboard.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * Keeps the keyboard's settings in the "keyboard_pref" file.
 */
public class KeyboardPreferences {
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_LAYOUT_INDEX = "layout_index";
    private static final String KEY_RATE_DATE = "rate_date";
    private static final String KEY_LAST_START_DATE = "last_start_date";
    private static final String KEY_START_COUNT = "start_count";
    private static final String KEY_RELOAD_COUNT = "reload_count";
    // A changed language is what requires the keyboard to reload, so both names share this key.
    private static final String KEY_RELOAD_REQUIRED = "reload_required";
    private static final String KEY_SETTINGS_CHANGED = "settings_changed";

    /**
     * Opened through the application context, so instances built from different contexts share the
     * same file.
     */
    private final SharedPreferences preferences;

    public KeyboardPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("keyboard_pref", Context.MODE_PRIVATE);
    }

    // Without a language the keyboard builds no layout, so English is the default.
    public String getLanguage() {
        return preferences.getString(KEY_LANGUAGE, "eng");
    }

    public void setLanguage(String language) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        preferences.edit().putString(KEY_LANGUAGE, language).apply();
    }

    /**
     * No range check here; KeyboardSelector clamps the value to its active array when it reads it.
     */
    public int getLayoutIndex() {
        return preferences.getInt(KEY_LAYOUT_INDEX, 0);
    }

    public void saveLayoutIndex(int layoutIndex) {
        preferences.edit().putInt(KEY_LAYOUT_INDEX, layoutIndex).apply();
    }

    // The time is -1 until a rate date is stored.
    public Date getRateDate() {
        return new Date(preferences.getLong(KEY_RATE_DATE, -1L));
    }

    public void setRateDate(Date rateDate) {
        // Stores milliseconds since the epoch; a null rateDate throws NullPointerException from
        // getTime.
        preferences.edit().putLong(KEY_RATE_DATE, rateDate.getTime()).apply();
    }

    public Date getLastStartDate() {
        // An absent value gives time 0, the Unix epoch, rather than the -1 used for the rate date.
        return new Date(preferences.getLong(KEY_LAST_START_DATE, 0L));
    }

    public void setLastStartDate(Date lastStartDate) {
        preferences.edit().putLong(KEY_LAST_START_DATE, lastStartDate.getTime()).apply();
    }

    public int getStartCount() {
        return preferences.getInt(KEY_START_COUNT, 0);
    }

    public void setStartCount(int startCount) {
        preferences.edit().putInt(KEY_START_COUNT, startCount).apply();
    }

    public void setReloadCount(int reloadCount) {
        preferences.edit().putInt(KEY_RELOAD_COUNT, reloadCount).apply();
    }

    public void setLanguageChanged(boolean languageChanged) {
        preferences.edit().putBoolean(KEY_RELOAD_REQUIRED, languageChanged).apply();
    }

    /**
     * Reflects whichever of setLanguageChanged or setReloadRequired wrote last, and is false until
     * either is called.
     */
    public boolean isReloadRequired() {
        return preferences.getBoolean(KEY_RELOAD_REQUIRED, false);
    }

    public void setReloadRequired(boolean reloadRequired) {
        preferences.edit().putBoolean(KEY_RELOAD_REQUIRED, reloadRequired).apply();
    }

    public void setSettingsChanged(boolean settingsChanged) {
        preferences.edit().putBoolean(KEY_SETTINGS_CHANGED, settingsChanged).apply();
    }

    public static void openPreferences(Context context) {
        // Loads the preference file; the returned instance is not kept.
        context.getApplicationContext().getSharedPreferences("keyboard_pref", Context.MODE_PRIVATE);
    }
}
