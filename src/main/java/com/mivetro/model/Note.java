/*
 * Write-only body for a note on a question: setters fill the category id, question id and text,
 * and nothing here reads them.
 */
package com.mivetro.model;

public class Note {

    private String categoryId;
    private String questionId;
    private String text;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setText(String text) {
        this.text = text;
    }
}
