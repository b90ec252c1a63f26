/*
 * Carries either a book and item id pair or a question id; whichever constructor is used leaves
 * the other fields null.
 */
package com.mivetro.model;

public class TipEvent {
    public String bookId;
    public String itemId;
    public String questionId;

    public TipEvent(String bookId, String itemId) {
        this.bookId = bookId;
        this.itemId = itemId;
    }

    public TipEvent(String questionId) {
        this.questionId = questionId;
    }
}
