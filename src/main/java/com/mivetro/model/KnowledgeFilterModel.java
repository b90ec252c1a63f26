/*
 * Holds a list of VideoFilter objects as data, beside msg and statusCode; data stays null until
 * something assigns it.
 */
package com.mivetro.model;

import java.util.List;

public class KnowledgeFilterModel {

    private List<VideoFilter> data;
    private String msg;
    private int statusCode;

    public List<VideoFilter> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
