package com.telrelix.huioldservice.model;

/**
 * A child linked to an elder; username is the phone number that gets dialled.
 */
public class ModelOldRelationShip {
    private String avatars;
    private String nickname;
    private String call;
    private String username;

    public String getAvatars() {
        return avatars;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCall() {
        return call;
    }

    public String getUsername() {
        return username;
    }
}
