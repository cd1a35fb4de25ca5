package com.telrelix.huioldservice.model;

/**
 * The EXTRA of a push message: url_type and data {id, sound_type}.
 */
public class ModelJpushNotifaction {
    private String url_type;
    private DataBean data;

    public String getUrl_type() {
        return url_type;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String sound_type;

        public String getId() {
            return id;
        }

        public String getSound_type() {
            return sound_type;
        }
    }
}
