/*
 * String and boolean settings kept in one named preferences file. Every put commits synchronously,
 * so the value is stored before the call returns.
 */
package com.ixrara.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one private SharedPreferences file. Putting a null string removes
 * the key.
 */
public class AppPreferences {

    private static final String PREFS_NAME = "AppPreferences";
    private SharedPreferences preferences;

    public AppPreferences(Context context) {
        // Android hands back the same preferences object for this name within a process, so
        // separate instances see each other's writes.
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }
}
