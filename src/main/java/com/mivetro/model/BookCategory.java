/*
 * Groups a list of Overview entries under a category name and a book id. The overviews list starts
 * as an empty ArrayList, so getOverviews returns an empty list rather than null unless
 * setOverviews(null) replaces it.
 */
package com.mivetro.model;

import java.util.ArrayList;
import java.util.List;

public class BookCategory {
    private String bookId;// 该书籍可以解扣该内容
    private String categoryName;
    /**
     * The setter replaces this list reference instead of copying it.
     */
    private List<Overview> overviews = new ArrayList<>();

    public String getBookId() {
        return bookId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<Overview> getOverviews() {
        return overviews;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setOverviews(List<Overview> overviews) {
        this.overviews = overviews;
    }
}
