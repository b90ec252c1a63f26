/*
 * The outer class holds nothing; its nested entity pairs a category id with its display text.
 */
package com.mivetro.model;

public class GroupCategoryItem {

    public static class DataEntity {

        private String id;
        private String text;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }
}
