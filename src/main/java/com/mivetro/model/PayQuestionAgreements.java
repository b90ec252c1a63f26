/*
 * Response whose data carries one agreement url; statusCode reads 0 and data reads null when they
 * are absent from the input.
 */
package com.mivetro.model;

public class PayQuestionAgreements {

    private DataEntity data;
    private int statusCode;

    public DataEntity getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public static class DataEntity {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
