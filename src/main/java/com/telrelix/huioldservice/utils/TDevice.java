/*
 * Status bar height in pixels from the platform dimen "status_bar_height", or 0 when that resource
 * is missing.
 */
package com.telrelix.huioldservice.utils;

import android.content.Context;

public class TDevice {

    public static int getStatuBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
