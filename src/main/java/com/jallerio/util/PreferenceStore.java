/*
 * Wraps one private SharedPreferences file in a single instance. init must run before getInstance,
 * which otherwise returns null. Writes use apply: the new value is readable at once, and the save
 * to disk happens in the background.
 */
package com.jallerio.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store over the app's SharedPreferences.
 */
public class PreferenceStore {

    private static PreferenceStore instance;
    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        // The application context is taken, so the store never keeps an activity alive.
        preferences = context.getApplicationContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new PreferenceStore(context);
    }

    public static PreferenceStore getInstance() {
        return instance;
    }

    public String getString(String key) {
        // A missing key reads as null.
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        // Same as putString.
        putString(key, value);
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false, just like a stored false; use contains to tell the two
        // apart.
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void clear() {
        // Removes every key in this file.
        preferences.edit().clear().apply();
    }
}
