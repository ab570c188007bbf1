/*
 * Holds the order confirmation reply: code, msg and data. DataBean and its nested OrdersBean
 * implement Serializable so the whole data object can travel in an Intent, and any type added
 * inside it must stay Serializable for that to keep working.
 */
package com.example.administrator.kenaiya.common.bean;

import java.io.Serializable;
import java.util.List;

//确认订单，data随Intent传给确认订单页
public class OrderInfo {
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

    /**
     * Amounts and counts arrive as strings; is_vip is the only int field.
     */
    public static class DataBean implements Serializable {
        private String count_old;
        private String detail;
        private String name;
        private String mobile;
        private int is_vip;
        private List<OrdersBean> orders;

        public String getCount_old() {
            return count_old;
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

        public int getIs_vip() {
            return is_vip;
        }

        public List<OrdersBean> getOrders() {
            return orders;
        }

        /**
         * One line item; its quantity and both unit prices are strings, so callers must parse them
         * before doing arithmetic.
         */
        public static class OrdersBean implements Serializable {
            private String name;
            private String attachment;
            private String guige_name;
            private String num;
            private String old_price_one;
            private String new_price_one;

            public String getName() {
                return name;
            }

            public String getAttachment() {
                return attachment;
            }

            public String getGuige_name() {
                return guige_name;
            }

            public String getNum() {
                return num;
            }

            public String getOld_price_one() {
                return old_price_one;
            }

            public String getNew_price_one() {
                return new_price_one;
            }
        }
    }
}
