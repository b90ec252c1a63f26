/*
 * Response for filter menus, where data is a list of menus, each with an id, text and a flat list
 * of choices that carry only an id and text. The choices never nest further.
 */
package com.mivetro.model;

import java.util.List;

/**
 * Filter menu data: the first entry is the major list, the second the region list.
 */
public class TeacherSelect {

    /**
     * The position of each entry carries meaning, so the list must keep the order the server sent.
     */
    private List<DataEntity> data;
    private String msg;
    private int statusCode;

    public List<DataEntity> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public static class DataEntity {

        private List<ChildrenEntity> children;
        private String id;
        private String text;

        public List<ChildrenEntity> getChildren() {
            return children;
        }

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public static class ChildrenEntity {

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
}
