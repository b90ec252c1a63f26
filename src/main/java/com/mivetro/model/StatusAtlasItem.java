/*
 * Response wrapping a list of AtlasItem entries; deserialization leaves data null, not empty, when
 * it is omitted.
 */
package com.mivetro.model;

import java.util.List;

public class StatusAtlasItem {

    private List<AtlasItem> data;
    private String msg;
    private int statusCode;

    public List<AtlasItem> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
