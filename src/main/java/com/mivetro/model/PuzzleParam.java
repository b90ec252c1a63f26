/*
 * Write-only body pairing a category id with a question id; any field left unset stays null.
 */
package com.mivetro.model;

public class PuzzleParam {

    private String categoryId;
    private String questionId;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
