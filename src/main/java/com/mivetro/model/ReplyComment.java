/*
 * Holds a reply's content and the toUsername it targets. Both strings are stored unchanged and
 * default to null.
 */
package com.mivetro.model;

public class ReplyComment {
    private String content;
    private String toUsername;

    public String getContent() {
        return content;
    }

    public String getToUsername() {
        return toUsername;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setToUsername(String toUsername) {
        this.toUsername = toUsername;
    }

}
