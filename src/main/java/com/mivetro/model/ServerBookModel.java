/*
 * Response listing downloadable books as Overview entries, with statusCode and msg; data is null
 * when omitted.
 */
package com.mivetro.model;

import java.util.List;

public class ServerBookModel {

    private List<Overview> data;
    private String msg;
    private int statusCode;

    public List<Overview> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
