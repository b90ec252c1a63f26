/*
 * Holds a BookChapter as data, beside msg and statusCode; the class itself assigns none of the
 * three fields.
 */
package com.mivetro.model;

public class ChapterStatusModel {

    private BookChapter data;
    private String msg;
    private int statusCode;

    public BookChapter getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
