/*
 * Gson target for a record list response: code and msg describe the result, and data holds the
 * records. Each record has a type, money, content, creation time and head image.
 */
package com.example.administrator.kenaiya.kenaiya.bean;

import java.util.List;

/**
 * 金币/收益明细 (usermoneylist, userpointlist)
 */
public class CoinRecordBean {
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
        private int money_type;//1收入
        /**
         * Kept as a string, as sent; MathUtil can add such strings exactly, treating empty as 0.
         */
        private String money;
        private String content;
        private String do_create_time;
        /**
         * Absent JSON fields leave these getters returning null, or 0 for money_type.
         */
        private String head_img;

        public int getMoney_type() {
            return money_type;
        }

        public String getMoney() {
            return money;
        }

        public String getContent() {
            return content;
        }

        public String getDo_create_time() {
            return do_create_time;
        }

        public String getHead_img() {
            return head_img;
        }
    }
}
