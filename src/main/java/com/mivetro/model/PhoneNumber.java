package com.mivetro.model;

/**
 * Request body for the phone and credential updates. force is an Integer so that Gson leaves
 * it out, like the other fields, when it was never set.
 */
public class PhoneNumber {

    private Integer force;
    private String password;
    private String phone;

    public void setForce(int force) {
        this.force = force;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
