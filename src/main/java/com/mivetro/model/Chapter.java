package com.mivetro.model;

import java.util.List;

/**
 * A node of a book's catalogue. The root is the book itself; leaves are items (type 0 text,
 * otherwise atlas pages with a url).
 */
public class Chapter implements IChapter {

    private List<Chapter> children;
    private String id;
    private String text;
    private int type;
    private String url;

    @Override
    public List<? extends IChapter> getChildren() {
        return children;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * The chapter's title, the same value as getText.
     */
    @Override
    public String getName() {
        return text;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
