/*
 * Write-only body whose one field, a list of integer indexes, is set before serialization.
 */
package com.mivetro.model;

import java.util.List;

public class PsychTestOutput {

    private List<Integer> indexList;

    public void setIndexList(List<Integer> indexList) {
        this.indexList = indexList;
    }
}
