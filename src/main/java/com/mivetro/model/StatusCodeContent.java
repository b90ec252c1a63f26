/*
 * Response whose data carries content, description and url strings, each of which is null on its
 * own when omitted.
 */
package com.mivetro.model;

public class StatusCodeContent {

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

    /**
     * Nothing here requires any of the three strings, so readers must check each one for null
     * before using it.
     */
    public static class DataEntity {

        private String content;
        private String description;
        private String url;

        public String getContent() {
            return content;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }
    }
}
