/*
 * Response whose data is a list of NoteListModel entries, with statusCode and msg; data is null
 * when omitted.
 */
package com.mivetro.model;

import java.util.List;

public class StatusNoteModel {

    private List<NoteListModel> data;
    private String msg;
    private int statusCode;

    public List<NoteListModel> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
