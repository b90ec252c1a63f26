package com.mivetro.model;

/**
 * The last push message received, kept until the notification screen has shown it.
 */
public class Push {

    private String description;
    private String title;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void clearMessage() {
        title = null;
        description = null;
    }
}
