/*
 * Stores one message record: a date, a sender in from, a message id and the text.
 */
package com.mivetro.model;

public class SaveGroupMessage {

    /**
     * Primitive long, so an unset date reads 0. Its unit is fixed by whoever sets it, not by this
     * class.
     */
    private long date;
    private String from;
    private String mobMsgId;
    private String text;

    public long getDate() {
        return date;
    }

    public String getFrom() {
        return from;
    }

    public String getMobMsgId() {
        return mobMsgId;
    }

    public String getText() {
        return text;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMobMsgId(String mobMsgId) {
        this.mobMsgId = mobMsgId;
    }

    public void setText(String text) {
        this.text = text;
    }
}
