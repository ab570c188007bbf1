/*
 * Gson target for the WeChat login response; data tells whether a phone number is already bound
 * and carries the user token.
 */
package com.example.administrator.kenaiya.kenaiya.bean;

/**
 * 微信登录 (wx_login)
 */
public class LoginBean {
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
        private boolean is_phone;//是否已绑定手机号
        /**
         * A nested type, separate from common.util.UserBean, although both hold only a token.
         */
        private UserBean user;

        public boolean isIs_phone() {
            return is_phone;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String token;

            public String getToken() {
                return token;
            }
        }
    }
}
