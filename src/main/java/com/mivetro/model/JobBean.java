/*
 * Holds a job's name and description for reading only; the class assigns neither field.
 */
package com.mivetro.model;

public class JobBean {

    private String description;
    private String name;

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }
}
