/*
 * Response whose data carries a single id, with statusCode and msg; both data and the id are null
 * when omitted.
 */
package com.mivetro.model;

public class StatusIdModel {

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

        private String id;

        public String getId() {
            return id;
        }
    }
}
