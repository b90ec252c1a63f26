/*
 * Recursive paper tree node with an id, text, and children of the same type; children is null when
 * the response omits it.
 */
package com.mivetro.model;

import java.util.List;

public class PaperBean {

    private List<PaperBean> children;
    private String id;
    private String text;

    public List<PaperBean> getChildren() {
        return children;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
