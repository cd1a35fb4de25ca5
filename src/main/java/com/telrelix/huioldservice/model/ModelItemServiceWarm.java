/*
 * Models both a page of care posts and a single post in one class. The page object fills list and
 * totalPages, and each element of list fills the row fields. Every field is read-only through
 * getters, so on a page the row fields stay null, and on a row list stays null and totalPages
 * stays 0.
 */
package com.telrelix.huioldservice.model;

import java.util.List;

/**
 * One class for the care-post page (list, totalPages) and its rows.
 */
public class ModelItemServiceWarm {

    /**
     * Elements are the same class, so nested rows carry their own empty list and totalPages.
     */
    private List<ModelItemServiceWarm> list;
    private int totalPages;
    private String id;
    private String photo;
    private String p_name;
    private String addtime;
    private String content;
    private String user_name;
    /**
     * Photos of one post; each is wrapped in an object whose img field holds the path.
     */
    private List<ImgBean> img;

    public List<ModelItemServiceWarm> getList() {
        return list;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public String getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getP_name() {
        return p_name;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getContent() {
        return content;
    }

    public String getUser_name() {
        return user_name;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    public static class ImgBean {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
