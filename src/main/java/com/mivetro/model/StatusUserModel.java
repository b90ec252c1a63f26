/*
 * Reply wrapper holding a user record together with the server's status code and message.
 */
package com.mivetro.model;

public class StatusUserModel {

    private User user;
    private String msg;
    private int statusCode;

    public User getUser() {
        return user;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
