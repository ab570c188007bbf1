/*
 * Gson target for today's sign-in response; data carries one counter, userlog.
 */
package com.example.administrator.kenaiya.kenaiya.bean;

/**
 * 今天签到 (usertoday)
 */
public class RequestSignInBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so it reads 0 when the JSON omits it.
         */
        private int userlog;//本周期已连续签到天数

        public int getUserlog() {
            return userlog;
        }
    }
}
