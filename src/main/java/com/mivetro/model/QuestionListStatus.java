/*
 * Wraps a status code around a list of QuestionList entries. The list is stored and returned by
 * reference, and statusCode reads 0 until it is set.
 */
package com.mivetro.model;

import java.util.List;

public class QuestionListStatus {

    private int statusCode;
    private List<QuestionList> data;

    public List<QuestionList> getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setData(List<QuestionList> data) {
        this.data = data;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

}
