/*
 * Holds one item's content string alongside its own itemId and an explainItemId. These are three
 * independent string fields with no validation, and each stays null until its setter runs.
 */
package com.mivetro.model;

public class ReadItemVO {

    private String content;
    private String explainItemId;
    private String itemId;

    public String getContent() {
        return content;
    }

    public String getExplainItemId() {
        return explainItemId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExplainItemId(String explainItemId) {
        this.explainItemId = explainItemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
