/*
 * Holds the personal info reply: a code and a data object carrying money and price as strings.
 */
package com.example.administrator.kenaiya.common.bean;

//个人信息
public class UserInfoBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String money;
        private String price;

        public String getMoney() {
            return money;
        }

        public String getPrice() {
            return price;
        }
    }
}
