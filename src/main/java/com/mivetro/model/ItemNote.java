/*
 * Wraps a status code and message around a DataEntity that holds a note's text and its update
 * time.
 */
package com.mivetro.model;

public class ItemNote {

    private DataEntity data;
    private int statusCode;
    private String msg;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataEntity {

        private String text;
        /**
         * A boxed Long rather than a long, so an update time that was never set stays null instead
         * of 0. Unboxing that null throws NullPointerException.
         */
        private Long updated;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Long getUpdated() {
            return updated;
        }

        public void setUpdated(Long updated) {
            this.updated = updated;
        }
    }
}
