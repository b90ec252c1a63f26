/*
 * A filter group with an id, display text, a count and a list of child options, each child having
 * its own id and text.
 */
package com.mivetro.model;

import java.util.List;

public class VideoFilter {

    private List<ChildrenEntity> children;
    /**
     * count is a separate field and is not computed from the size of children.
     */
    private int count;
    private String id;
    private String text;

    public List<ChildrenEntity> getChildren() {
        return children;
    }

    public int getCount() {
        return count;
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
