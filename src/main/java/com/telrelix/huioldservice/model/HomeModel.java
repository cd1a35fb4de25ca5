/*
 * Holds one title string, which stays null until setTitle is called.
 */
package com.telrelix.huioldservice.model;

public class HomeModel {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
