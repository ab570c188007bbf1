/*
 * Holds the reply that lists refund reasons: a code and a list of entries, each an id and its
 * display content.
 */
package com.example.administrator.kenaiya.common.bean;

import java.util.List;

//退款理由
public class AfterBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String content;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
