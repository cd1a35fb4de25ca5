/*
 * Holds the settings for one notification channel for NotifyManager. id, name and importance are
 * fixed at construction; description and sound may be set later.
 */
package com.telrelix.huioldservice.utils.notifacation;

import android.net.Uri;

/**
 * What NotifyManager needs to create one notification channel.
 */
public class ChannelEntity {
    private String id;
    private String name;
    /**
     * Passed unchanged to NotificationChannel, so it must be one of the NotificationManager
     * IMPORTANCE_ values.
     */
    private int importance;
    /**
     * Description and sound stay null unless their setters are called.
     */
    private String description;
    private Uri sound_uri;

    public ChannelEntity(String id, String name, int importance) {
        this.id = id;
        this.name = name;
        this.importance = importance;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getImportance() {
        return importance;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Uri getSound_uri() {
        return sound_uri;
    }

    public void setSound_uri(Uri sound_uri) {
        this.sound_uri = sound_uri;
    }
}
