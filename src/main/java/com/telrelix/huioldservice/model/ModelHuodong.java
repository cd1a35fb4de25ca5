/*
 * Read-only model: every field has a getter and none has a setter, so nothing in this class's own
 * code sets a value. getList() returns null and getTotalPages() returns 0 whenever those fields
 * were never set, as on a row object.
 */
package com.telrelix.huioldservice.model;

import java.util.List;

/**
 * One class for the activity page (list, totalPages) and its rows.
 */
public class ModelHuodong {

    private List<ModelHuodong> list;
    /**
     * An int, so a page object without this value reads 0 rather than null.
     */
    private int totalPages;
    private String id;
    private String type;
    private String link;
    private String username;
    private String addtime;
    private String top_img;
    private String status;

    public List<ModelHuodong> getList() {
        return list;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getUsername() {
        return username;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getTop_img() {
        return top_img;
    }

    public String getStatus() {
        return status;
    }
}
