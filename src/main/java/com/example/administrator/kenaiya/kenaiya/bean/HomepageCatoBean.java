/*
 * Holds one page of home-screen category entries, a slice of the list parsed into HomepageBean,
 * exchanged as JSON through Gson.
 */
package com.example.administrator.kenaiya.kenaiya.bean;

import java.util.List;

public class HomepageCatoBean {

        public List<HomepageBean.DataBean> data;


    public List<HomepageBean.DataBean> getData() {
        return data;
    }

    public void setData(List<HomepageBean.DataBean> data) {
        this.data = data;
    }
}
