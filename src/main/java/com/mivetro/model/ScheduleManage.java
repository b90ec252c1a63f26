/*
 * Holds progress figures for one category: done and total counts, current and target ratios, and
 * two date strings. No value is derived here. currentRatio is stored exactly as given and is never
 * computed from doneNum and totalNum.
 */
package com.mivetro.model;

public class ScheduleManage {

    private String categoryId;
    /**
     * Ratios are whole ints, so any fractional part is lost before storage. All counters read 0
     * when unset.
     */
    private int currentRatio;
    private int doneNum;
    /**
     * Dates are kept as unparsed strings, so their format depends entirely on the code that sets
     * them.
     */
    private String enrollDate;
    private String printDate;
    private int targetRatio;
    private int totalNum;

    public String getCategoryId() {
        return categoryId;
    }

    public int getCurrentRatio() {
        return currentRatio;
    }

    public int getDoneNum() {
        return doneNum;
    }

    public String getEnrollDate() {
        return enrollDate;
    }

    public String getPrintDate() {
        return printDate;
    }

    public int getTargetRatio() {
        return targetRatio;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCurrentRatio(int currentRatio) {
        this.currentRatio = currentRatio;
    }

    public void setDoneNum(int doneNum) {
        this.doneNum = doneNum;
    }

    public void setEnrollDate(String enrollDate) {
        this.enrollDate = enrollDate;
    }

    public void setPrintDate(String printDate) {
        this.printDate = printDate;
    }

    public void setTargetRatio(int targetRatio) {
        this.targetRatio = targetRatio;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
