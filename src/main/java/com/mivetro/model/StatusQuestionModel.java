/*
 * Response wrapping one QuestionBean, held in a field named questionBean rather than data.
 */
package com.mivetro.model;

public class StatusQuestionModel {

    private QuestionBean questionBean;
    private String msg;
    private int statusCode;

    public QuestionBean getQuestionBean() {
        return questionBean;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
