package com.mivetro.model;

/**
 * data is whatever the server sends; the pay code casts it to String (signed order info
 * or prepay XML).
 */
public class CommonVO {

    private Object data;
    private String msg;
    private int statusCode;

    public Object getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
