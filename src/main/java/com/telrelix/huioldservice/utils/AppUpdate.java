package com.telrelix.huioldservice.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUpdate {

    /**
     * The manifest versionName, or "" if the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
