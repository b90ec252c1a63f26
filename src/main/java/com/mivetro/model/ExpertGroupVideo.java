/*
 * Holds a list of VideoVOListEntity items as data, beside msg and statusCode; no field is assigned
 * in this class.
 */
package com.mivetro.model;

import java.util.List;

public class ExpertGroupVideo {

    private List<VideoVOListEntity> data;
    private String msg;
    private int statusCode;

    public List<VideoVOListEntity> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
