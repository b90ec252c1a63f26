/*
 * Holds a statusCode, a msg and a list of entries, each with an id, a display text and an int
 * type.
 */
package com.mivetro.model;

import java.util.List;

public class IndustryModel {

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

        private String id;
        private String text;
        /**
         * No constants for type are defined here, so its values take their meaning only from the
         * code that reads getType.
         */
        private int type;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }
    }
}
