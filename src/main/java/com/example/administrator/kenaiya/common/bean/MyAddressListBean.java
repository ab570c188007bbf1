/*
 * Holds the reply for the address list: a code and a list of entries. Each entry gives province,
 * city, district and detail as separate strings, so display code must join them itself.
 */
package com.example.administrator.kenaiya.common.bean;

import java.util.List;

//地址列表
public class MyAddressListBean {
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
        private String province;
        private String city;
        private String district;
        private String detail;
        private String name;
        private String mobile;

        public int getId() {
            return id;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getDetail() {
            return detail;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
