/*
 * Holds a book name and a download state; the state is free text, a String rather than a number or
 * enum, and both fields can be set.
 */
package com.mivetro.model;

public class DownLoadModel {

    private String bookName;
    private String state;

    public String getBookName() {
        return bookName;
    }

    public String getState() {
        return state;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setState(String state) {
        this.state = state;
    }
}
