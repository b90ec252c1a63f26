package com.mivetro.model;

/**
 * One entry of my library: a category alone (bookId "") or a book with its category.
 */
public class LibParams {

    private String categoryId;
    private String bookId;

    public LibParams(String categoryId, String bookId) {
        this.categoryId = categoryId;
        this.bookId = bookId;
    }
}
