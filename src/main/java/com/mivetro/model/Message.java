package com.mivetro.model;

/**
 * A system message. created is in epoch milliseconds.
 */
public class Message {

    private long created;
    private String text;
    private String title;

    /**
     * The title on its own line above the text; the text alone when there is no title.
     */
    public String buildDisplayText() {
        if (title == null || title.length() == 0) {
            return text;
        }
        return text == null ? title : title + "\n" + text;
    }

    public long getCreated() {
        return created;
    }
}
