/*
 * Pairs a user name with a reason text for a friend invitation. Both strings stay null until they
 * are set.
 */
package com.mivetro.model;

public class FriendInvite {

    private String reason;
    private String userName;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
