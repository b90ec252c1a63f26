/*
 * Response wrapping one RecommendExpert as data, together with statusCode and msg.
 */
package com.mivetro.model;

public class StatusExpert {

    private RecommendExpert data;
    private String msg;
    private int statusCode;

    public RecommendExpert getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
