/*
 * Response wrapping one Item, held in a field named item rather than data.
 */
package com.mivetro.model;

public class StatusItemModel {

    private Item item;
    private String msg;
    private int statusCode;

    public Item getItem() {
        return item;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
