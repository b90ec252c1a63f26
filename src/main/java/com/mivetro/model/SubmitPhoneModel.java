/*
 * Response to a phone submission; beyond statusCode and msg, data adds its own errorCode and
 * message.
 */
package com.mivetro.model;

public class SubmitPhoneModel {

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

        /**
         * A primitive int, so an omitted error code reads 0.
         */
        private int errorCode;
        private String message;

        public int getErrorCode() {
            return errorCode;
        }

        public String getMessage() {
            return message;
        }
    }
}
