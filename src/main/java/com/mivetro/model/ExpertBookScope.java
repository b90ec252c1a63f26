/*
 * Holds a list of Scope objects as data, beside msg and statusCode; the list stays null until
 * something assigns it.
 */
package com.mivetro.model;

import java.util.List;

public class ExpertBookScope {

    private List<Scope> data;
    private String msg;
    private int statusCode;

    public List<Scope> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
