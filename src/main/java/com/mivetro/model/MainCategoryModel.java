package com.mivetro.model;

import java.util.List;

/**
 * data holds groups of categories: the first list is the hot group, any second one the rest.
 */
public class MainCategoryModel {

    private List<List<DataEntity>> data;
    private String msg;
    private int statusCode;

    public List<List<DataEntity>> getData() {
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

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }
}
