/*
 * Holds one record as an id, three strings and three lists of strings, each read and written only
 * through its own getter and setter with no checks. No field is initialised, so every value, the
 * lists included, stays null until its setter runs.
 */
package com.telrelix.huioldservice.model;

import java.util.List;

public class ModelJiankangFile {

    private String id;
    private String tijian;
    private String hereditary;
    private String note;
    /**
     * The setters keep the caller's list and the getters return that same list, so changes made
     * through either side show up in this object.
     */
    private List<String> changjian_jb;
    private List<String> manxing_b;
    private List<String> guomin_jb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTijian() {
        return tijian;
    }

    public void setTijian(String tijian) {
        this.tijian = tijian;
    }

    public String getHereditary() {
        return hereditary;
    }

    public void setHereditary(String hereditary) {
        this.hereditary = hereditary;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<String> getChangjian_jb() {
        return changjian_jb;
    }

    public void setChangjian_jb(List<String> changjian_jb) {
        this.changjian_jb = changjian_jb;
    }

    public List<String> getManxing_b() {
        return manxing_b;
    }

    public void setManxing_b(List<String> manxing_b) {
        this.manxing_b = manxing_b;
    }

    public List<String> getGuomin_jb() {
        return guomin_jb;
    }

    public void setGuomin_jb(List<String> guomin_jb) {
        this.guomin_jb = guomin_jb;
    }
}
