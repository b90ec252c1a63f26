package com.mivetro.model;

/**
 * The reading point of a book: the item last read, with its titles for display.
 */
public class AnswerItemBean {

    private String bookId;
    private String bookName;
    private String chapterTitle;
    private String itemId;
    private String sectionTitle;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }
}
