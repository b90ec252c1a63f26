/*
 * Points to one item inside a book, carrying the book's id and name and an abstract of the item.
 * Its identity rests on the item id alone.
 */
package com.mivetro.model;

public class ItemLink {

    private String bookId;
    private String bookName;
    private String itemAbstract;
    private String itemId;

    /**
     * Two links with the same itemId are equal even when their book or abstract differ, so a
     * HashSet keeps only the first one added. A null itemId throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || ItemLink.class != o.getClass())
            return false;

        ItemLink itemLink = (ItemLink) o;


        return getItemId().equals(itemLink.getItemId());

    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getItemAbstract() {
        return itemAbstract;
    }

    public String getItemId() {
        return itemId;
    }

    @Override
    public int hashCode() {
        return getItemId().hashCode();
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setItemAbstract(String itemAbstract) {
        this.itemAbstract = itemAbstract;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
