/*
 * Gson target for a paged friend list: code and msg report the outcome, page carries the total
 * count, and data holds entries with a name, two log values, time and head image.
 */
package com.example.administrator.kenaiya.kenaiya.bean;

import java.util.List;

/**
 * 好友列表 (friendlist)
 */
public class FriendListBean {
    private int code;
    private String msg;
    /**
     * Null when the response has no page object, because Gson leaves absent fields unset.
     */
    private PageBean page;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PageBean getPage() {
        return page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class PageBean {
        /**
         * A string, so it must be parsed before any arithmetic.
         */
        private String count;//好友总数

        public String getCount() {
            return count;
        }
    }

    public static class DataBean {
        private String user_name;
        /**
         * Both log values arrive as strings and are returned unchanged.
         */
        private String buymoneylog;
        private String pointlog;
        private String do_create_time;
        private String head_img;

        public String getUser_name() {
            return user_name;
        }

        public String getBuymoneylog() {
            return buymoneylog;
        }

        public String getPointlog() {
            return pointlog;
        }

        public String getDo_create_time() {
            return do_create_time;
        }

        public String getHead_img() {
            return head_img;
        }
    }
}
