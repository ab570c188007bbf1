/*
 * Plain data holder pairing a day string with a flag telling whether sign-in was done for that
 * day, with getters and setters only.
 */
package com.example.administrator.kenaiya.kenaiya.bean;

public class SignInBean {
    private String day;//天
    private boolean signInStatus;//签到状态

    public boolean isSignInStatus() {
        return signInStatus;
    }

    public void setSignInStatus(boolean signInStatus) {
        this.signInStatus = signInStatus;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
