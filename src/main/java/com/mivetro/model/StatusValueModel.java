package com.mivetro.model;

/**
 * Response wrapper for calls that answer only a status. data is the server's text and is
 * handed to statusValuesCode like msg.
 */
public class StatusValueModel {

    private String data;
    private String msg;
    private int statusCode;

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
