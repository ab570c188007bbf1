/*
 * Holds the logged-in user's token; UserInfoUtil stores it as JSON in preferences.
 */
package com.example.administrator.kenaiya.common.util;

public class UserBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
