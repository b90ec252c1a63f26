/*
 * Holds one search scope as an id, a name and an int type; searchScopeType reads 0 and the strings
 * null until set, and no type values are named here.
 */
package com.mivetro.model;

public class UserAllSearchScopeList {


    private String searchScopeId;
    private String searchScopeName;
    private int searchScopeType;

    public void setSearchScopeId(String searchScopeId) {
        this.searchScopeId = searchScopeId;
    }

    public void setSearchScopeName(String searchScopeName) {
        this.searchScopeName = searchScopeName;
    }

    public void setSearchScopeType(int searchScopeType) {
        this.searchScopeType = searchScopeType;
    }

    public String getSearchScopeId() {
        return searchScopeId;
    }

    public String getSearchScopeName() {
        return searchScopeName;
    }

    public int getSearchScopeType() {
        return searchScopeType;
    }
}
