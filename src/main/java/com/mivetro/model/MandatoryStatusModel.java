/*
 * Holds a MandatoryItems object as data, beside msg and statusCode; nothing in the class assigns
 * the fields.
 */
package com.mivetro.model;

public class MandatoryStatusModel {

    private MandatoryItems data;
    private String msg;
    private int statusCode;

    public MandatoryItems getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
