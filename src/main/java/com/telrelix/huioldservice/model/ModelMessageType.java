/*
 * Describes one message category: an int type, a title and the time it was added, read through
 * getters.
 */
package com.telrelix.huioldservice.model;

public class ModelMessageType {

    /**
     * A missing type reads as 0.
     */
    private int type;
    private String title;
    private String addtime;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getAddtime() {
        return addtime;
    }
}
