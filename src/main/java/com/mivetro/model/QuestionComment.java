/*
 * Response listing comments as CourseComment entries, together with statusCode and msg; data is
 * null when omitted.
 */
package com.mivetro.model;

import java.util.List;

public class QuestionComment {

    private List<CourseComment> data;
    private String msg;
    private int statusCode;

    public List<CourseComment> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
