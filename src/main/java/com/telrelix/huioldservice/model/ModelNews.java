/*
 * Holds one news row for a list: id, title, image, time, body, author, source and onclick, all
 * strings.
 */
package com.telrelix.huioldservice.model;

public class ModelNews {

    private String id;
    private String title;
    private String img;
    private String add_time;
    private String content;
    private String username;
    private String source;
    /**
     * Kept as a string, so any change must be written back as text.
     */
    private String onclick;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }

    public String getUsername() {
        return username;
    }

    public String getSource() {
        return source;
    }

    public String getOnclick() {
        return onclick;
    }

    /**
     * The only setter in this class, so a loaded row's onclick can be replaced in place without
     * rebuilding the list.
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }
}
