/*
 * Pairs an item id with a book id, both strings, as in the sample below; setters store values
 * unchecked.
 */
package com.mivetro.model;

public class ContrastItemJsModel {

    /**
     * itemId : 2
     * bookId : BKKKKK
     */

    private String itemId;
    private String bookId;

    public String getItemId() {
        return itemId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
