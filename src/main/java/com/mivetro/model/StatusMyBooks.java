/*
 * Response listing the top-level MyBook nodes, each of which nests its own children.
 */
package com.mivetro.model;

import java.util.List;

public class StatusMyBooks {

    private List<MyBook> data;
    private String msg;
    private int statusCode;

    public List<MyBook> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
