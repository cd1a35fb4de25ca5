/*
 * Serves as both the notice page and one notice: the page fills list and totalPages, and each row
 * fills id, title, addtime and content.
 */
package com.telrelix.huioldservice.model;

import java.util.List;

/**
 * One class for the notice page (list, totalPages) and its rows.
 */
public class ModelMessage {

    /**
     * Elements are the same class, so their own list stays null.
     */
    private List<ModelMessage> list;
    private int totalPages;
    private String id;
    private String title;
    private String addtime;
    private String content;

    public List<ModelMessage> getList() {
        return list;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getContent() {
        return content;
    }
}
