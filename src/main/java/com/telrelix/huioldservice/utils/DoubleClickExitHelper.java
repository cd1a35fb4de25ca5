/*
 * Back must be pressed twice in a row to leave the screen: the first press records the time and
 * shows a hint.
 */
package com.telrelix.huioldservice.utils;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * Back must be pressed twice within 2 seconds to leave the activity.
 */
public class DoubleClickExitHelper {
    private final Activity activity;
    private long lastPress;

    public DoubleClickExitHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        // lastPress is 0 until the first press. Elapsed realtime keeps counting through sleep and
        // ignores changes to the wall clock.
        if (lastPress != 0 && now - lastPress < 2000) {
            activity.finish();
        } else {
            lastPress = now;
            ToastUtils.showShort(activity, "再按一次退出程序");
        }
        // Back is always consumed, even when the activity does not finish. Other keys return false
        // so the caller handles them.
        return true;
    }
}
