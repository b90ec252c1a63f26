/*
 * Read-only question data with an id, a url, a category name, the next question's id, and the two
 * counters seqNum and totalNum.
 */
package com.mivetro.model;

public class QuestionBean {

    private String categoryName;
    /**
     * Null when the response omits it, so any code that follows the chain of questions must handle
     * null.
     */
    private String nextQuestionId;
    private String questionId;
    private int seqNum;
    private int totalNum;
    private String url;

    public String getCategoryName() {
        return categoryName;
    }

    public String getNextQuestionId() {
        return nextQuestionId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getSeqNum() {
        return seqNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getUrl() {
        return url;
    }
}
