/*
 * Response wrapping a list of BookMarkList entries with statusCode and msg; data is null when
 * omitted.
 */
package com.mivetro.model;

import java.util.List;

public class StatusBookMarkList {

    private List<BookMarkList> data;
    private String msg;
    private int statusCode;

    public List<BookMarkList> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
