/*
 * One selectable top-up amount; selected is plain state set by callers, and nothing here deselects
 * the other options.
 */
package com.example.administrator.kenaiya.kenaiya.bean;

/**
 * 充值金额选项
 */
public class RechargeBean {
    private String money;
    private boolean selected;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
