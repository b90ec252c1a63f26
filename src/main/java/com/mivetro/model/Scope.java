/*
 * Node in a tree of scopes identified by id. It has parent and children links and a displayText
 * that serves as its string form.
 */
package com.mivetro.model;

import java.util.List;

public class Scope {
    public String id;
    public String type;
    public String text;

    /**
     * transient keeps parent, children and displayText out of Java and Gson serialization, so
     * serializing a node does not follow the parent-child cycle.
     */
    public transient Scope parent;
    public transient List<Scope> children;
    public boolean allChecked;
    public transient String displayText;

    public String isCategory;


    /**
     * Equality and hashCode use only id. The exact-class check means an instance of a subclass
     * never equals a Scope.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        Class c = o.getClass();
        if (Scope.class == c) {
            Scope scope = (Scope) o;
            if (!id.equals(scope.id))
                return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Only the exact lowercase string "true" counts as true. null, "TRUE" or any other value gives
     * false.
     */
    public boolean isCategory() {
        return "true".equals(isCategory);
    }

    @Override
    public String toString() {
        return displayText;
    }
}
