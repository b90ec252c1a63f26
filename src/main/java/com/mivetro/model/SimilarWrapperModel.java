/*
 * Wraps a long total with a list of StatusSearchListResultModel.DataEntity results. Both are
 * stored by reference, with total reading 0 and result null until they are set.
 */
package com.mivetro.model;

import java.util.List;

public class SimilarWrapperModel {

    private long total;

    private List<StatusSearchListResultModel.DataEntity> result;

    public long getTotal() {
        return total;
    }

    public List<StatusSearchListResultModel.DataEntity> getResult() {
        return result;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setResult(List<StatusSearchListResultModel.DataEntity> result) {
        this.result = result;
    }

}
