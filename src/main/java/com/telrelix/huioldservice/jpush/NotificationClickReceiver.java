/*
 * Receives the tap broadcast from notifications that MyReceiver posts, reads the push JSON from
 * the extras, and opens a screen. The routing follows MyReceiver.skip: the launch intent or
 * HomeActivity when a user is logged in, and the launch intent or LoginActivity otherwise. Here
 * the choice depends on isRun: any task of the app counts, not just foreground importance. So a
 * backgrounded app with a live task goes straight to HomeActivity.
 */
package com.telrelix.huioldservice.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.telrelix.huioldservice.db.UserSql;
import com.telrelix.huioldservice.model.ModelJpushNotifaction;
import com.telrelix.huioldservice.ui.HomeActivity;
import com.telrelix.huioldservice.ui.login.LoginActivity;
import com.telrelix.huioldservice.utils.json.JsonUtil;

import java.util.List;

public class NotificationClickReceiver extends BroadcastReceiver {

    /**
     * Holds the last HomeActivity or LoginActivity intent started by skip.
     */
    Intent targetIntent = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("TAG", "userClick:我被点击啦！！！ ");
        Bundle bundle = intent.getExtras();
        skip(context,bundle);
    }
    /**
     * 消息跳转处理
     */
    private void skip(Context context,Bundle bundle) {
        // The JSON comes from the EXTRA_EXTRA value that MyReceiver copied into the click intent.
        String pushMessage = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            // With a logged-in user and an extra that is empty or doesn't parse, nothing is
            // started.
            if(UserSql.getInstance().hasLoginUser() != null){
                if (!TextUtils.isEmpty(pushMessage)) {
                    ModelJpushNotifaction modelPushMessage = JsonUtil.getInstance().parseJson(pushMessage, ModelJpushNotifaction.class);
                    if (modelPushMessage != null) {
                        String url_type = modelPushMessage.getUrl_type();
                        String j_id;
                        j_id = modelPushMessage.getData().getId();
                        // If the app has no task, the launch intent brings it up with from, type,
                        // url_type and j_id, for the first screen to read.
                        if(!isRun(context)){
                            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                            launchIntent.putExtra("from", "jpush");
                            launchIntent.putExtra("type", "1");
                            launchIntent.putExtra("url_type", url_type);
                            launchIntent.putExtra("j_id", j_id);
                            // Needed because a receiver context has no activity task of its own.
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(launchIntent);
                        }else {
                            targetIntent = new Intent(context, HomeActivity.class);
                            targetIntent.putExtra("from", "jpush");
                            targetIntent.putExtra("type", "1");
                            targetIntent.putExtra("url_type", url_type);
                            targetIntent.putExtra("j_id", j_id);
                            targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(targetIntent);
                        }
                    }
                }
            }else {
                // With no login, a running app goes straight to LoginActivity without extras. A
                // stopped app is launched with only from and type.
                if(!isRun(context)){
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    launchIntent.putExtra("from", "jpush");
                    launchIntent.putExtra("type", "1");
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                }else {
                    targetIntent = new Intent(context, LoginActivity.class);
                    targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(targetIntent);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断app是否有任务在运行
     *
     * @param context
     * @return
     */
    public boolean isRun(Context context) {
        // This is true when any of up to 100 tasks has this package as its top or base activity.
        // On Android 5.0 and later the system limits the list to the caller's own tasks.
        boolean isAppRunning = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(context.getPackageName()) || info.baseActivity.getPackageName().equals(context.getPackageName())) {
                isAppRunning = true;
                break;
            }
        }
        return isAppRunning;
    }

    /**
     * 判断app是否在前台
     *
     * @param context
     * @return
     */
    private static boolean isAppForeground(Context context) {
        // Checks for a process named exactly like the package with foreground importance. A null
        // list gives false.
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager.getRunningAppProcesses();
        if (runningAppProcessInfoList == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningAppProcessInfoList) {
            if (appProcessInfo.processName.equals(context.getPackageName())
                    && appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

}
