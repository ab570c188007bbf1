/*
 * Holds one address response: a code and a single data object with id, detail, name and mobile,
 * read only through getters.
 */
package com.example.administrator.kenaiya.common.bean;

//默认地址，id为0或data为空时没有地址
public class AddressBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String detail;
        private String name;
        private String mobile;

        public int getId() {
            return id;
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
