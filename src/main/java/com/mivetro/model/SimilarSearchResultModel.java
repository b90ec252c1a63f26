/*
 * Response wrapping one SimilarWrapperModel in data, together with statusCode and msg; data is
 * null when omitted.
 */
package com.mivetro.model;

public class SimilarSearchResultModel {

    private SimilarWrapperModel data;
    private String msg;
    private int statusCode;

    public SimilarWrapperModel getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
