/*
 * Handles JPush broadcasts by their action. It saves the registration id and turns custom messages
 * into local notifications. It routes a tap on a pushed notification to the launcher, HomeActivity
 * or LoginActivity, depending on login state and whether the app is in the foreground. Android O
 * and later gets a channel-based notification with SoundPool audio. Older versions get a
 * NotificationCompat notification with the sound set on it. Both kinds send their tap as a
 * broadcast to NotificationClickReceiver, carrying the same extra JSON.
 */
package com.telrelix.huioldservice.jpush;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.telrelix.huioldservice.BaseApplication;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.db.UserSql;
import com.telrelix.huioldservice.model.ModelJpushNotifaction;
import com.telrelix.huioldservice.ui.HomeActivity;
import com.telrelix.huioldservice.ui.login.LoginActivity;
import com.telrelix.huioldservice.utils.json.JsonUtil;
import com.telrelix.huioldservice.utils.notifacation.ChannelEntity;
import com.telrelix.huioldservice.utils.notifacation.NotifyManager;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Written only by skip: it holds the last HomeActivity or LoginActivity intent that was
     * started.
     */
    Intent targetIntent = null;
    /**
     * Static, so every receiver instance shares it. Each call to either show method overwrites it
     * with the newest notification.
     */
    public static Notification notification;

    /**
     * The extras are logged before dispatch. If the bundle is null, printBundle throws, and the
     * catch below drops the broadcast with nothing handled.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                // The id is kept under "reg_id" in the private "login" preferences. Because commit
                // writes synchronously, the value is on disk before the receiver returns.
                SharedPreferences.Editor editor = context.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
                editor.putString("reg_id", regId);
                editor.commit();
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                //透传消息
                processCustomMessage(context, bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // A notification shown by the push service is only logged here. Opening it is
                // handled in the ACTION_NOTIFICATION_OPENED branch.
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                skip(context, bundle);
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // The getter is chosen per key because the notification id is an int and the connection
        // flag is a boolean. For the extra, the JSON is expanded one line per top-level key:
        // {"a":"1","b":"2"} gives two lines, "[a - 1]" and "[b - 2]". An empty extra adds nothing,
        // and malformed JSON only logs an error before the loop goes on to the next key.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * 透传消息推送消息
     *
     * @param context
     * @param bundle
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        // The extra JSON decides whether anything is shown. If it is empty, or does not parse into
        // ModelJpushNotifaction, no notification appears. The parsed object is not passed on: both
        // show methods read the bundle again.
        String pushMessage = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (!TextUtils.isEmpty(pushMessage)) {
            try {
                ModelJpushNotifaction modelPushMessage = JsonUtil.getInstance().parseJson(pushMessage, ModelJpushNotifaction.class);
                if (modelPushMessage != null) {
                    // API 26 and above need a notification channel, so they take the NotifyManager
                    // path.
                    if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
                        showNotifactionAndroidO(context, bundle);
                    } else {
                        showNotifaction(context, bundle);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 消息跳转处理
     */
    private void skip(Context context, Bundle bundle) {
        // There are four outcomes. If a user is logged in and the extra parses, a background app
        // is started through its launch intent. Otherwise HomeActivity is started directly. Either
        // way the extras are from, type, url_type and j_id. If a user is logged in but the extra
        // is empty, nothing happens. If no user is logged in, the launch intent gets only from and
        // type, or LoginActivity opens with no extras.
        String pushMessage = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            if(UserSql.getInstance().hasLoginUser() != null){
                if (!TextUtils.isEmpty(pushMessage)) {
                    ModelJpushNotifaction modelPushMessage = JsonUtil.getInstance().parseJson(pushMessage, ModelJpushNotifaction.class);
                    if (modelPushMessage != null) {
                        String url_type = modelPushMessage.getUrl_type();
                        String j_id;
                        j_id = modelPushMessage.getData().getId();
                        if(!isAppForeground(context)){
                            // A null launch intent makes putExtra throw, and the catch at the end
                            // prints the exception.
                            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                            launchIntent.putExtra("from", "jpush");
                            launchIntent.putExtra("type", "1");
                            launchIntent.putExtra("url_type", url_type);
                            launchIntent.putExtra("j_id", j_id);
                            // FLAG_ACTIVITY_NEW_TASK is required because a BroadcastReceiver
                            // context is not an Activity.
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
                if(!isAppForeground(context)){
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

    private NotifyManager notifyManager;

    /**
     * The channel is created on every call. If notifications, or this channel, are disabled, the
     * method returns before building anything, so no sound plays either. The channel id must match
     * in three places: the entity, the enabled check and getDefaultBuilder.
     */
    private void showNotifactionAndroidO(Context context, Bundle bundle) {
        notifyManager = new NotifyManager(context);
        ChannelEntity entity = new ChannelEntity("channel_normmal", "新通知消息", NotificationManager.IMPORTANCE_HIGH);
        entity.setDescription("物业发来的通知");
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        entity.setSound_uri(uri);
        notifyManager.createNotificationGroupWithChannel("group_normmal", "通知消息", entity);
        if (!notifyManager.areNotificationsEnabled()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 需通过CHANNEL_ID得到所设置的通道状态
            if (!notifyManager.areChannelsEnabled("channel_normmal")) {
                return;
            }
        }
        NotificationCompat.Builder builder = notifyManager.getDefaultBuilder("channel_normmal");
        builder.setTicker(bundle.getString(JPushInterface.EXTRA_TITLE));
        builder.setContentTitle(bundle.getString(JPushInterface.EXTRA_TITLE));
        builder.setContentText(bundle.getString(JPushInterface.EXTRA_MESSAGE));
        builder.setAutoCancel(true);// 设置点击后取消Notification
        builder.setSmallIcon(R.mipmap.ic_launcher);//最后显示只能用户纯色图标

        // The builder is built here, before the content intent exists. Later builder changes
        // therefore don't reach this object, which is why contentIntent is also assigned directly
        // below.
        notification = builder.build();
        String pushMessage = bundle.getString(JPushInterface.EXTRA_EXTRA);
        //设置震动和呼吸灯
        notification.defaults |= Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        //点击后自动取消
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        Intent intent = new Intent(context, NotificationClickReceiver.class);  //自定义打开的界面
        // Seconds since the epoch, so 1700000000123 ms gives 1700000000. Two messages in the same
        // second get the same request code.
        int requestCode = (int) (System.currentTimeMillis() / 1000); //频繁调出通知时id必须不同
        // The action and category feed into PendingIntent matching. The extras do not.
        intent.addCategory(BaseApplication.getApplication().getPackageName());
        intent.setAction("notification_clicked");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, bundle.getString(JPushInterface.EXTRA_EXTRA));

        // If an equal PendingIntent with this request code already exists, FLAG_UPDATE_CURRENT
        // replaces its extras with the new JSON.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        notification.contentIntent = pendingIntent;  //兼容低版本

        notifyManager.notifyNotify(notification);
        // 设置声音
        openSound(context, pushMessage);
    }

    SoundPool soundPool;

    /**
     * A fresh one-stream SoundPool is made per message. The sound_type in the extra JSON picks
     * what plays: "1" and unknown values leave voiceId at 0, so nothing plays, and "3" to "6" load
     * one raw resource each. Playback waits for the load-complete callback because load returns
     * before decoding finishes.
     */
    private void openSound(final Context context, String pushMessage) {
        int voiceId = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(1);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            /**
             * 第一个参数：int maxStreams：SoundPool对象的最大并发流数
             * 第二个参数：int streamType：AudioManager中描述的音频流类型
             *第三个参数：int srcQuality：采样率转换器的质量。 目前没有效果。 使用0作为默认值。
             */
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }

        if (!TextUtils.isEmpty(pushMessage)) {
            ModelJpushNotifaction modelPushMessage = JsonUtil.getInstance().parseJson(pushMessage, ModelJpushNotifaction.class);
            if (modelPushMessage != null) {
                String sound_type = modelPushMessage.getData().getSound_type();//1无声  2系统默认
                if ("1".equals(sound_type)) {
                    voiceId = 0;
                } else if ("2".equals(sound_type)) {
                    //设置声音
                    if (soundPool != null) {
                        soundPool.release();
                    }
                } else if ("3".equals(sound_type)) {
                    voiceId = soundPool.load(context, R.raw.push_new, 1);
                } else if ("4".equals(sound_type)) {
                    voiceId = soundPool.load(context, R.raw.push_zp, 1);
                } else if ("5".equals(sound_type)) {
                    voiceId = soundPool.load(context, R.raw.push_jieshou, 1);
                } else if ("6".equals(sound_type)) {
                    voiceId = soundPool.load(context, R.raw.push_refuse, 1);
                }
            }
        }

        // The anonymous listener can capture only a final local.
        final int finalVoiceId = voiceId;
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Status 0 means the sample loaded. It then plays once at full volume on both
                // channels, at normal rate.
                if (status == 0) {
                    //第一个参数soundID
                    //第二个参数leftVolume为左侧音量值（范围= 0.0到1.0）
                    //第三个参数rightVolume为右侧的音量值（范围= 0.0到1.0）
                    //第四个参数priority 为流的优先级，值越大优先级高，影响当同时播放数量超出了最大支持数时SoundPool对该流的处理
                    //第五个参数loop 为音频重复播放次数，0为值播放一次，-1为无限循环，其他值为播放loop+1次。
                    //第六个参数 rate为播放的速率，范围0.5-2.0(0.5为一半速率，1.0为正常速率，2.0为两倍速率)
                    if (finalVoiceId != 0) {
                        soundPool.play(finalVoiceId, 1, 1, 1, 0, 1);
                    }
                }
            }
        });
    }

    private void showNotifaction(Context context, Bundle bundle) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setTicker(bundle.getString(JPushInterface.EXTRA_TITLE));
        builder.setContentTitle(bundle.getString(JPushInterface.EXTRA_TITLE));
        builder.setContentText(bundle.getString(JPushInterface.EXTRA_MESSAGE));
        builder.setAutoCancel(true);// 设置点击后取消Notification
        builder.setSmallIcon(R.mipmap.ic_launcher);//最后显示只能用户纯色图标
        // As in the Android O path, it is built before the pending intent is created, so
        // contentIntent is set on it directly further down.
        notification = builder.build();

        String pushMessage = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (TextUtils.isEmpty(pushMessage)) {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notification.sound = uri;
        } else {
            ModelJpushNotifaction modelPushMessage = JsonUtil.getInstance().parseJson(pushMessage, ModelJpushNotifaction.class);
            if (modelPushMessage != null) {
                String sound_type = modelPushMessage.getData().getSound_type();//1无声  2系统默认
                if ("1".equals(sound_type)) {
                } else if ("2".equals(sound_type)) {
                    //设置声音
                    Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    notification.sound = uri;
                } else if ("3".equals(sound_type)) {
                    notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_new);
                } else if ("4".equals(sound_type)) {
                    notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_zp);
                } else if ("5".equals(sound_type)) {
                    notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_jieshou);
                } else if ("6".equals(sound_type)) {
                    notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_refuse);
                }
            }
        }
        //设置震动和呼吸灯
        notification.defaults |= Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        //点击后自动取消
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Unlike the Android O path, no action is set. NotificationClickReceiver reads only the
        // extra.
        Intent intent = new Intent(context, NotificationClickReceiver.class);  //自定义打开的界面
        int requestCode = (int) (System.currentTimeMillis() / 1000); //频繁调出通知时id必须不同
        intent.addCategory(BaseApplication.getApplication().getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, bundle.getString(JPushInterface.EXTRA_EXTRA));

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        notification.contentIntent = pendingIntent;  //兼容低版本

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(requestCode, notification);
    }

    /**
     * 判断前台是否有app在运行
     *
     * @param context
     * @return
     */
    public boolean isRunningForeground(Context context) {
        // This looks only at the top activity of the most recent task. It returns true when that
        // activity belongs to this package.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        ComponentName componentInfo = taskList.get(0).topActivity;
        String packageName = componentInfo.getPackageName();
        if (packageName != null && packageName.equals(context.getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断app是否在前台
     *
     * @param context
     * @return
     */
    private static boolean isAppForeground(Context context) {
        // This is true only when a process named exactly like the package has foreground
        // importance. A null process list counts as not in the foreground.
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager.getRunningAppProcesses();
        if (runningAppProcessInfoList == null) {
            Log.d(TAG, "runningAppProcessInfoList is null!");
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
