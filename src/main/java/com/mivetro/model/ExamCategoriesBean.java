package com.mivetro.model;

import java.util.List;

/**
 * An exam category with its sub categories. The ones the user picked are kept in the
 * exam_categories table (categories_id, text).
 */
public class ExamCategoriesBean {

    public static final String TABLE_NAME = "exam_categories";

    private List<ExamCategoriesBean> children;
    private String id;
    private String text;

    public static String createTableString() {
        return "create table if not exists " + TABLE_NAME
                + " (categories_id varchar primary key, text varchar)";
    }

    public static String newDeleteTableString() {
        return "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

    public List<ExamCategoriesBean> getChildren() {
        return children;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
