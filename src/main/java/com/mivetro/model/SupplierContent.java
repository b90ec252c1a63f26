/*
 * One supplier content item with an id, two text lines, a url and a free flag; subclasses that
 * share this shape reuse it as is.
 */
package com.mivetro.model;

public class SupplierContent {

    private boolean free;
    private String id;
    private String secondText;
    private String text;
    private String url;

    public boolean isFree() {
        return free;
    }

    public String getId() {
        return id;
    }

    public String getSecondText() {
        return secondText;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
