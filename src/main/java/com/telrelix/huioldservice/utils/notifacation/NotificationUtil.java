/*
 * Checks that the app may post notifications before some next step. If it may not, it asks the
 * user to open the system settings. onNext is called right away when notifications are on, or when
 * the user picks 取消.
 */
package com.telrelix.huioldservice.utils.notifacation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationUtil {

    /**
     * With notifications on, goes straight on; otherwise asks whether to open the app's
     * notification settings, and goes on when the user declines.
     */
    public static void OpenNotificationSetting(final Context context, final OnNextLitener listener) {
        // Goes through NotificationManagerCompat so the check also works below API 26.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            listener.onNext();
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("通知权限未开启，是否前往设置开启？")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        // From API 26 the app's own notification page opens. Older systems open
                        // the app details page instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                        } else {
                            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.getPackageName(), null));
                        }
                        // NEW_TASK lets a context that is not an activity start the settings
                        // screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Picking 去设置 does not call onNext, so the caller's next step stops here.
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNext();
                    }
                })
                .show();
    }

    /**
     * Callback for the step that follows the permission check.
     */
    public interface OnNextLitener {
        void onNext();
    }
}
