/*
 * Summarises one exam result as counts of correct, wrong and unfinished answers, plus a list of
 * ExamResultBean entries for each question. It only holds values.
 */
package com.mivetro.model;

import java.util.List;

public class ExamResultWrapper {

    /**
     * The three counts are stored independently, and nothing here checks that they add up to the
     * size of the question list.
     */
    private int correctAmount;
    private int wrongAmount;
    private int unfinishedAmount;
    /**
     * Stored and returned by reference, and null until it is set.
     */
    private List<ExamResultBean> questionStatusVOList;

    public int getCorrectAmount() {
        return correctAmount;
    }

    public void setCorrectAmount(int correctAmount) {
        this.correctAmount = correctAmount;
    }

    public int getWrongAmount() {
        return wrongAmount;
    }

    public void setWrongAmount(int wrongAmount) {
        this.wrongAmount = wrongAmount;
    }

    public int getUnfinishedAmount() {
        return unfinishedAmount;
    }

    public void setUnfinishedAmount(int unfinishedAmount) {
        this.unfinishedAmount = unfinishedAmount;
    }

    public List<ExamResultBean> getQuestionStatusVOList() {
        return questionStatusVOList;
    }

    public void setQuestionStatusVOList(List<ExamResultBean> questionStatusVOList) {
        this.questionStatusVOList = questionStatusVOList;
    }
}
