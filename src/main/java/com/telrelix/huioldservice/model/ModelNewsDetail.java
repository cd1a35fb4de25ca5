/*
 * Gathers the fields of several kinds of detail into one read-only class. Any given response fills
 * only some of them and leaves the others null, or 0 for status.
 */
package com.telrelix.huioldservice.model;

/**
 * Detail of a news item, an activity or a notice; also the EventBus payload that bumps a news
 * row's read count.
 */
public class ModelNewsDetail {

    private String id;
    private String title;
    private String username;
    private String source;
    /**
     * add_time and addtime are separate keys; which one is filled depends on the kind of response.
     */
    private String add_time;
    private String onclick;
    /**
     * status is a primitive int, so an absent key reads as 0.
     */
    private int status;
    /**
     * startime and endtime bound a span and are filled only when the response has them.
     */
    private String startime;
    private String endtime;
    private String addtime;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public String getSource() {
        return source;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getOnclick() {
        return onclick;
    }

    public int getStatus() {
        return status;
    }

    public String getStartime() {
        return startime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getContent() {
        return content;
    }
}
