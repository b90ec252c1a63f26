/*
 * Response whose data is a list of Favorite entries, with statusCode and msg; data is null when
 * omitted.
 */
package com.mivetro.model;

import java.util.List;

public class StatusNoteListModel {

    private List<Favorite> data;
    private String msg;
    private int statusCode;

    public List<Favorite> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
