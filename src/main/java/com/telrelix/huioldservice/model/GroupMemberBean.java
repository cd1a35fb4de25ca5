/*
 * Mutable holder with one getter and one setter per field and no checks, so null strings pass
 * through as given. A new instance starts with id 0, every string null and is_selected false until
 * the setters run.
 */
package com.telrelix.huioldservice.model;

/**
 * One row of the A–Z elder lists, built from ModelOldInfo. id is an int because it travels as the
 * int extra "old_id".
 */
public class GroupMemberBean {
    /**
     * An int cannot be null, so an id that was never set reads as 0.
     */
    private int id;
    private String name;
    private String phone;
    private String photo;
    private String birthday;
    private String sex;
    private String sortLetters;
    /**
     * Flipped only through setIs_selected; nothing here clears it on other rows.
     */
    private boolean is_selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
