/*
 * Holds one row of an elder's medication plans; every field is a string read through a getter.
 */
package com.telrelix.huioldservice.model;

/**
 * One row of an elder's 用药计划 list.
 */
public class ModelOldDrug {
    private String id;
    private String time;
    /**
     * status is a string, unlike the int is_state of the task detail, so it must be compared as
     * text.
     */
    private String status;
    private String eatime;
    private String drug;
    private String addtime;
    private String user_name;

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public String getEatime() {
        return eatime;
    }

    public String getDrug() {
        return drug;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getUser_name() {
        return user_name;
    }
}
