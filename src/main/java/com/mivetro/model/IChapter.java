/*
 * Read-only view of a node in a chapter tree, giving its id, type, name and children.
 */
package com.mivetro.model;

import java.util.List;

public interface IChapter {
    String getId();

    int getType();

    List<? extends IChapter> getChildren();

    String getName();
}
