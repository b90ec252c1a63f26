/*
 * Response returning a PhoneNumber as data, the same type that is also sent as a request body.
 */
package com.mivetro.model;

public class StatusPhoneNumber {

    private PhoneNumber data;
    private String msg;
    private int statusCode;

    public PhoneNumber getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
