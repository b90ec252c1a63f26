/*
 * Response for an order, where statusCode and msg report the outcome and data carries the order
 * itself. No field has a setter, so values come only from deserialization. An absent statusCode
 * reads 0 and absent strings read null.
 */
package com.mivetro.model;

public class OrdersModel {

    private DataEntity data;
    private String msg;
    private int statusCode;

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public static class DataEntity {

        private String commodityId;
        private String couponMsg;
        private int couponState;
        private String description;
        private String name;
        private String orderId;
        /**
         * A double, so prices carry binary floating-point rounding; for example, 0.1 plus 0.2 does
         * not give exactly 0.3.
         */
        private double price;

        public String getCommodityId() {
            return commodityId;
        }

        public String getCouponMsg() {
            return couponMsg;
        }

        public int getCouponState() {
            return couponState;
        }

        public String getDescription() {
            return description;
        }

        public String getName() {
            return name;
        }

        public String getOrderId() {
            return orderId;
        }

        public double getPrice() {
            return price;
        }
    }
}
