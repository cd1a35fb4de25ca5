/*
 * Holds the home screen payload as read-only fields: a list of banners and a list of menu entries.
 * There are no setters, so values arrive only by parsing JSON into the fields, and the snake_case
 * field names double as the JSON keys.
 */
package com.telrelix.huioldservice.model;

import java.util.List;

public class ModelIndex {
    private List<BannerBean> banner;
    private List<HomeModel> appMenu;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<HomeModel> getAppMenu() {
        return appMenu;
    }

    /**
     * One banner: an image path plus three link fields and a type string, all read as the server
     * sent them.
     */
    public static class BannerBean {
        private String banner_type;
        private String internal_link_type;
        private String article_links;
        private String banner_external_links;
        private String img;

        public String getBanner_type() {
            return banner_type;
        }

        public String getInternal_link_type() {
            return internal_link_type;
        }

        public String getArticle_links() {
            return article_links;
        }

        public String getBanner_external_links() {
            return banner_external_links;
        }

        public String getImg() {
            return img;
        }
    }
}
