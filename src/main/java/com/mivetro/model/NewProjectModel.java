/*
 * Write-only request body for a new project: setters fill name, location and description, and no
 * getter reads them back.
 */
package com.mivetro.model;

public class NewProjectModel {

    private String description;
    private String location;
    private String name;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }
}
