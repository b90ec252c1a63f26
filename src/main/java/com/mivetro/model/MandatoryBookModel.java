/*
 * Holds a statusCode, a msg and a list of book entries, each with an id, a name and an avatar
 * string.
 */
package com.mivetro.model;

import java.util.List;

public class MandatoryBookModel {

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

    /**
     * All three fields of this entity are strings that the class never assigns, so any of them may
     * be null.
     */
    public static class DataEntity {

        private String avatar;
        private String id;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
