/*
 * Links to an item inside a book by book id and item id, with display text and an int book type.
 * Every member only stores or returns a value.
 */
package com.mivetro.model;

public class BookLinkItem {

    /**
     * bookId : ②ja1
     * itemId : xqkyd
     * text : ②ja1
     */

    private String bookId;
    private String itemId;
    private String text;
    /**
     * Not in the sample above, so it reads 0 unless set.
     */
    private int booktype;

    public String getBookId() {
        return bookId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getText() {
        return text;
    }

    public int getBooktype() {
        return booktype;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setBooktype(int booktype) {
        this.booktype = booktype;
    }
}
