// Stand-in for the toast library's SmartToast: shows a plain android Toast from the application context.
package com.coder.zzq.smartshow.toast;

import android.content.Context;
import android.widget.Toast;

public class SmartToast {

    public static void showInfo(CharSequence msg) {
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
