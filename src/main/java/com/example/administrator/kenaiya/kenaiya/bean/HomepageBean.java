/*
 * Gson target for the icon-grid response; each entry has a category id, a display name and an
 * attachment.
 */
package com.example.administrator.kenaiya.kenaiya.bean;

import java.util.List;

/**
 * 金刚区 (get_kingkong_list)
 */
public class HomepageBean {
    private int code;
    private String msg;
    /**
     * Null, not empty, when the JSON has no data array.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String housetype;//分类id
        private String name;
        private String attachment;

        public String getHousetype() {
            return housetype;
        }

        public String getName() {
            return name;
        }

        public String getAttachment() {
            return attachment;
        }
    }
}
