/*
 * Reads and writes strings in the app's default shared preferences.
 */
package com.telrelix.huioldservice.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {

    public static String getPrefString(Context context, String key, String def) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, def);
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply saves in the background, but later reads in the same process already see the new
        // value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Clears whatever preferences object is passed in. The context is not used.
     */
    public static void clearPreference(Context context, SharedPreferences p) {
        p.edit().clear().apply();
    }
}
