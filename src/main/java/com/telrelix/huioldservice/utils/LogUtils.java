/*
 * Debug logging under a single fixed tag; a null message logs as "null".
 */
package com.telrelix.huioldservice.utils;

import android.util.Log;

public class LogUtils {

    public static void d(String msg) {
        Log.d("LogUtils", "" + msg);
    }
}
