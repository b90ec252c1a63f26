/*
 * Holds one exam question's result: its id, its sequence number, and the correct and user answers
 * as strings, leaving any comparison to callers.
 */
package com.mivetro.model;

public class ExamResultBean {

    private String correctAnswer;
    private String questionId;
    private int seqNum;
    private String userAnswer;

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getSeqNum() {
        return seqNum;
    }

    public String getUserAnswer() {
        return userAnswer;
    }
}
