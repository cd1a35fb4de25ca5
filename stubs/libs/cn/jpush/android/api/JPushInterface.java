// Stand-in for the push SDK's JPushInterface: no push service runs here, so the lifecycle calls have
// nothing to start; the registration id is the one the app's receiver stored from the last
// REGISTRATION broadcast.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences("login", Context.MODE_PRIVATE).getString("reg_id", "");
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
