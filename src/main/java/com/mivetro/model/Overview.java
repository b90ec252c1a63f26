package com.mivetro.model;

/**
 * A downloadable book as listed by the server and kept in the offline books table.
 */
public class Overview {

    private String about;
    private String catalogue;
    private String id;
    private String name;
    private int type;

    public String getAbout() {
        return about;
    }

    public String getCatalogue() {
        return catalogue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
