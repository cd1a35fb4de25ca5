package com.telrelix.huioldservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in their own file "cache", so clearing the default preferences at logout keeps them.
 */
public class CacheUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
