package com.mivetro.model;

import java.util.List;

/**
 * A bookmark of a downloaded book: a book node (type 0 text, 1 atlas) whose children are the
 * marked items. Each row of the book_mark table holds one book with one item.
 */
public class OfflineBookMarkModel {

    public static final String TABLE_NAME = "book_mark";

    private List<OfflineBookMarkModel> children;
    private String id;
    private OfflineBookMarkModel parent;
    private String text;
    private int type;

    public static String createTableString() {
        return "create table if not exists " + TABLE_NAME
                + " (bookId varchar, bookName varchar, itemId varchar, itemName varchar, type integer)";
    }

    public static String newDeleteTableString() {
        return "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

    /**
     * False for both a null list and an empty one.
     */
    public boolean hasChildren() {
        return children != null && children.size() > 0;
    }

    public List<OfflineBookMarkModel> getChildren() {
        return children;
    }

    public void setChildren(List<OfflineBookMarkModel> children) {
        this.children = children;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public OfflineBookMarkModel getParent() {
        return parent;
    }

    public void setParent(OfflineBookMarkModel parent) {
        this.parent = parent;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
