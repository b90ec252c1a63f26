package com.mivetro.model;

import java.util.List;

/**
 * A bookmarked book (type 0 text, 1 atlas) with its marked items as children. The server sends
 * no parent; the list screen sets it on each child.
 */
public class BookMarkList {

    private List<BookMarkList> children;
    private String id;
    private BookMarkList parent;
    private String text;
    private int type;

    /**
     * False for both a null list and an empty one.
     */
    public boolean hasChildren() {
        return children != null && children.size() > 0;
    }

    public List<BookMarkList> getChildren() {
        return children;
    }

    public String getId() {
        return id;
    }

    public BookMarkList getParent() {
        return parent;
    }

    public void setParent(BookMarkList parent) {
        this.parent = parent;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
