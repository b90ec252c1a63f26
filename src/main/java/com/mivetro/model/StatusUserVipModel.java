/*
 * Reply wrapper holding the user's VIP record together with the server's status code and message.
 */
package com.mivetro.model;

public class StatusUserVipModel {

    private UserVip userVip;
    private String msg;
    private int statusCode;

    public UserVip getUserVip() {
        return userVip;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
