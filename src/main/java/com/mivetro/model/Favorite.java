/*
 * Tree node for favorites, linked both ways through a children list and a parent reference.
 * Equality and hashing use the id, the type and the whole parent chain, so the same id under
 * different parents counts as a different favorite.
 */
package com.mivetro.model;

import java.util.List;

public class Favorite {

    private List<Favorite> children;

    private String id;

    private String text;

    private int type = 0;

    private Favorite parent;

    /**
     * Text and children are ignored. Comparing parents recurses up to the root, so the cost grows
     * with depth, and a null id throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || Favorite.class != o.getClass())
            return false;

        Favorite favorite = (Favorite) o;

        if (getType() != favorite.getType())
            return false;
        if (!getId().equals(favorite.getId()))
            return false;
        return getParent() != null ? getParent().equals(favorite.getParent()) : favorite.getParent() == null;

    }

    public List<Favorite> getChildren() {
        return children;
    }

    public String getId() {
        return id;
    }

    public Favorite getParent() {
        return parent;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns false both for a null list and for an empty list.
     */
    public boolean hasChildren() {
        return getChildren() != null && getChildren().size() > 0;
    }

    /**
     * Matches equals: it starts from the id hash, then folds in the type and the parent hash,
     * multiplying by 31 at each step.
     */
    @Override
    public int hashCode() {
        int result = getId().hashCode();
        result = 31 * result + getType();
        result = 31 * result + (getParent() != null ? getParent().hashCode() : 0);
        return result;
    }

    public void setChildren(List<Favorite> children) {
        this.children = children;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParent(Favorite parent) {
        this.parent = parent;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }
}
