/*
 * Holds one business request: a chat group id, a list of business ids, a note and a contact
 * string. Every member only stores or returns a value, and unset fields stay null.
 */
package com.mivetro.model;

import java.util.List;

public class BusinessRequests {
    private String chatGroupId;
    /**
     * Stored and returned by reference, so later changes to the caller's list show up here.
     */
    private List<String> businessIdList;
    private String note;
    /**
     * Free text; no format check is applied.
     */
    private String contact;

    public String getChatGroupId() {
        return chatGroupId;
    }

    public List<String> getBusinessIdList() {
        return businessIdList;
    }

    public String getNote() {
        return note;
    }

    public String getContact() {
        return contact;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public void setBusinessIdList(List<String> businessIdList) {
        this.businessIdList = businessIdList;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
