/*
 * Describes a search scope as two id lists, one for books and one for atlases, plus an int type.
 * Either list may be null, and the getters return the stored lists themselves.
 */
package com.mivetro.model;

import java.util.List;

public class BookNameSearchScope {
    private List<String> bookIdList;
    private List<String> atlasIdList;
    /**
     * No constants for this code are defined here; 0 when unset.
     */
    private int type;

    public List<String> getBookIdList() {
        return bookIdList;
    }

    public List<String> getAtlasIdList() {
        return atlasIdList;
    }

    public int getType() {
        return type;
    }

    public void setBookIdList(List<String> bookIdList) {
        this.bookIdList = bookIdList;
    }

    public void setAtlasIdList(List<String> atlasIdList) {
        this.atlasIdList = atlasIdList;
    }

    public void setType(int type) {
        this.type = type;
    }
}
