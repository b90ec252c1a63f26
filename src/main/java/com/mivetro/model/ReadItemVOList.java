/*
 * Pairs an ArrayList of ReadItemVO entries with a nextStartItemId string, both stored and returned
 * by reference. Because the field is typed as the concrete ArrayList, the setter accepts no other
 * List implementation.
 */
package com.mivetro.model;

import java.util.ArrayList;

public class ReadItemVOList {

    private String nextStartItemId;
    private ArrayList<ReadItemVO> readItemVOList;

    public String getNextStartItemId() {
        return nextStartItemId;
    }

    public ArrayList<ReadItemVO> getReadItemVOList() {
        return readItemVOList;
    }

    public void setNextStartItemId(String nextStartItemId) {
        this.nextStartItemId = nextStartItemId;
    }

    public void setReadItemVOList(ArrayList<ReadItemVO> readItemVOList) {
        this.readItemVOList = readItemVOList;
    }

}
