/*
 * Holds one course comment: sender username, nickname and avatar, the text, a creation time as a
 * long, and the receiver's nickname and username. Every member only stores or returns a value.
 * Unset strings stay null and created stays 0, so code that shows a comment must cope with any of
 * them being absent.
 */
package com.mivetro.model;

public class CourseComment {
    /**
     * Kept apart from fromUserNickname; nothing here keeps the two in step.
     */
    private String fromUsername;
    private String fromUserNickname;
    private String fromUserAvatar;
    private String content;
    /**
     * A long, 0 when unset; the unit is not fixed here.
     */
    private long created;
    /**
     * Set independently of toUsername, so either of the pair may be null while the other is
     * present.
     */
    private String toUserNickname;
    private String toUsername;

    public String getFromUsername() {
        return fromUsername;
    }

    public String getFromUserNickname() {
        return fromUserNickname;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public String getContent() {
        return content;
    }

    public long getCreated() {
        return created;
    }

    public String getToUserNickname() {
        return toUserNickname;
    }

    public String getToUsername() {
        return toUsername;
    }

    public void setFromUsername(String fromUsername) {
        this.fromUsername = fromUsername;
    }

    public void setFromUserNickname(String fromUserNickname) {
        this.fromUserNickname = fromUserNickname;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setToUserNickname(String toUserNickname) {
        this.toUserNickname = toUserNickname;
    }

    public void setToUsername(String toUsername) {
        this.toUsername = toUsername;
    }
}
