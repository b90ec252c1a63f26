package com.mivetro.model;

import java.util.List;

/**
 * Expert book groups: each group has a name and its books.
 */
public class StatusExpertBook {

    public static class DataEntity {

        private List<ChildrenEntity> children;
        private String text;

        public List<ChildrenEntity> getChildren() {
            return children;
        }

        public String getText() {
            return text;
        }

        /**
         * A book entry has the same shape as a supplier content item.
         */
        public static class ChildrenEntity extends SupplierContent {
        }
    }
}
