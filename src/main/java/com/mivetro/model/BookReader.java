/*
 * Has setters only: the book id, item id and type are written, but no method of the class reads
 * them back.
 */
package com.mivetro.model;

public class BookReader {

    private String bookId;
    private String itemId;
    private int type;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
