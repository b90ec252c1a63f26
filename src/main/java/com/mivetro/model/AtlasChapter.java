/*
 * Makes a Chapter whose children are its own nodeList, so getChildren and getNodeList return the
 * same list, possibly null.
 */
package com.mivetro.model;

import java.util.List;

public class AtlasChapter extends Chapter {
    private List<AtlasChapter> nodeList;

    @Override
    public List<? extends IChapter> getChildren() {
        return nodeList;
    }

    public List<AtlasChapter> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<AtlasChapter> nodeList) {
        this.nodeList = nodeList;
    }
}
