/*
 * Keeps boolean flags in one SharedPreferences file named "jfbak" behind a static instance. init
 * must run before getInstance is used, or getInstance returns null; a key that was never written
 * reads as false.
 */
package com.ixdeza.jfbak.model.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in SharedPreferences, so they outlive the screens that set them.
 */
public class PreferencesHelper {
    private static PreferencesHelper instance;
    private final SharedPreferences preferences;

    private PreferencesHelper(Context context) {
        preferences = context.getSharedPreferences("jfbak", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Keeping the application context means the static instance never holds on to an activity.
        instance = new PreferencesHelper(context.getApplicationContext());
    }

    public static PreferencesHelper getInstance() {
        return instance;
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
