/*
 * Holds the profile shown on the personal page: avatar path, name, username and the hotline
 * number, all read-only strings filled from JSON.
 */
package com.telrelix.huioldservice.model;

public class ModelMy {
    private String head_img;
    private String name;
    private String username;
    private String hotline;

    public String getHead_img() {
        return head_img;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getHotline() {
        return hotline;
    }
}
