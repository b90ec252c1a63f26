/*
 * A reply holding a list of feedback entries, a message and a status code. Each entry carries
 * content, a created value stored as a long, and a type code, all exposed only through getters.
 */
package com.mivetro.model;

import java.util.List;

public class UserFeedBack {

    private List<DataEntity> data;
    private String msg;
    private int statusCode;

    public List<DataEntity> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public static class DataEntity {

        private String content;
        private long created;
        private int type;

        public String getContent() {
            return content;
        }

        public long getCreated() {
            return created;
        }

        public int getType() {
            return type;
        }
    }
}
