/*
 * Holds an item's id together with its content string; both fields are read-only here.
 */
package com.mivetro.model;

public class MandatoryItem {

    private String content;
    private String itemId;

    public String getContent() {
        return content;
    }

    public String getItemId() {
        return itemId;
    }
}
