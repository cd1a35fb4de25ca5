/*
 * Wraps the system NotificationManager for one context. It creates a channel group and its
 * channels, reports whether notifications or a channel are enabled, and makes builders for a
 * channel id. Channel creation does nothing below API 26, where channels do not exist.
 */
package com.telrelix.huioldservice.utils.notifacation;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Channels (API 26+) and posting of the app's notifications; each posted notification gets a new
 * id, so none replaces another.
 */
public class NotifyManager {
    /**
     * Static, so every instance shares one counter. The first posted id is 1.
     */
    private static int sNotifyId;
    private Context mContext;
    private NotificationManager mManager;

    public NotifyManager(Context context) {
        mContext = context;
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void createNotificationGroupWithChannel(String groupId, String groupName, ChannelEntity... channels) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // The group is created before the channels that refer to it by groupId.
        mManager.createNotificationChannelGroup(new NotificationChannelGroup(groupId, groupName));
        for (ChannelEntity entity : channels) {
            NotificationChannel channel = new NotificationChannel(entity.getId(), entity.getName(), entity.getImportance());
            channel.setDescription(entity.getDescription());
            channel.setGroup(groupId);
            // Every channel is given notification-usage audio attributes together with the
            // entity's sound URI.
            channel.setSound(entity.getSound_uri(), new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            mManager.createNotificationChannel(channel);
        }
    }

    public boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(mContext).areNotificationsEnabled();
    }

    /**
     * getNotificationChannel exists only from API 26, so callers must check the version first. A
     * channel never created reports false.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public boolean areChannelsEnabled(String channelId) {
        NotificationChannel channel = mManager.getNotificationChannel(channelId);
        return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    /**
     * The builder is tied to channelId. From API 26 the channel must exist for the notification to
     * be shown.
     */
    public NotificationCompat.Builder getDefaultBuilder(String channelId) {
        return new NotificationCompat.Builder(mContext, channelId);
    }

    public void notifyNotify(Notification notification) {
        // Pre-increment gives each call a new id, so notifications stack rather than replace one
        // another.
        mManager.notify(++sNotifyId, notification);
    }
}
