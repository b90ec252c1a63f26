/*
 * Holds a course's id, its name and a paid flag that is read through getPaid rather than isPaid;
 * the class has no setters.
 */
package com.mivetro.model;

public class Course {

    private String courseId;
    private boolean paid;
    private String name;

    public String getCourseId() {
        return courseId;
    }

    public String getName() {
        return name;
    }

    public boolean getPaid() {
        return paid;
    }
}
