/*
 * Write-only request body setting a search scope by book id, category id and type, along with a
 * list of nested scopes of the same class; any field left unset stays null or 0.
 */
package com.mivetro.model;

import java.util.List;

public class UpdateSearchScope {

    private String bookId;
    /**
     * Nested entries use this same class, so each can set its bookId and categoryId while leaving
     * its own list null.
     */
    private List<UpdateSearchScope> bookIdAndCategoryIdList;
    private String categoryId;
    private int type;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookIdAndCategoryIdList(List<UpdateSearchScope> bookIdAndCategoryIdList) {
        this.bookIdAndCategoryIdList = bookIdAndCategoryIdList;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
