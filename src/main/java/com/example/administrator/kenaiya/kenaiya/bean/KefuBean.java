/*
 * Gson target for the service contact list; each entry pairs a name with a mobile number.
 */
package com.example.administrator.kenaiya.kenaiya.bean;

import java.util.List;

/**
 * 客服列表 (servicelist)
 */
public class KefuBean {
    private int code;
    private String msg;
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
        private String name;
        /**
         * Kept as a string, so leading zeros and symbols survive.
         */
        private String mobile;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
