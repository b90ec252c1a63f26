package com.mivetro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of my books: a category with children, or a book (type 2 is an atlas).
 */
public class MyBook implements Cloneable {

    private List<MyBook> children;
    private String id;
    private String text;
    private int type;

    /**
     * The stand-in the adapters return for a position that does not exist: empty id and text and
     * no children, so rows bound to it show nothing and open nothing.
     */
    public static MyBook createUnknownBook() {
        MyBook book = new MyBook();
        book.id = "";
        book.text = "";
        book.children = new ArrayList<MyBook>();
        return book;
    }

    /**
     * Shallow copy: the copy shares the children list until setChildren gives it its own.
     */
    @Override
    public MyBook clone() {
        try {
            return (MyBook) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public List<MyBook> getChildren() {
        return children;
    }

    public void setChildren(List<MyBook> children) {
        this.children = children;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
