/*
 * Response wrapping a single AnswerItemBean as data, alongside statusCode and msg.
 */
package com.mivetro.model;

public class StatusAnswerItem {

    private AnswerItemBean data;
    private String msg;
    private int statusCode;

    public AnswerItemBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
