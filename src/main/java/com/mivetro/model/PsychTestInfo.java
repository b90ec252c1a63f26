/*
 * Read-only form of one psychological test step, moved through by the step urls it carries; the
 * result form adds a tree of colored text in data. There are only getters, so every value comes
 * from deserialization, and missing ints read 0.
 */
package com.mivetro.model;

import java.util.List;

/**
 * One step of a psychological test, or its result. nextStep, previousStep, restart, result and
 * output are urls; a null nextStep or previousStep means there is no such step.
 */
public class PsychTestInfo {

    /**
     * A tree of Result nodes, each with text, a color and its own children, so results can nest to
     * any depth; the list is null when absent.
     */
    private List<Result> data;
    private String description;
    /**
     * min and max are independent ints that default to 0; nothing here checks that min is no
     * greater than max.
     */
    private int max;
    private int min;
    private String nextStep;
    private List<String> optionList;
    private String output;
    private String previousStep;
    private String restart;
    private String result;
    private String resultDesc;
    /**
     * step and totalStep are separate counters; nothing here keeps step within totalStep, so a
     * progress display must guard against that.
     */
    private int step;
    private int style;
    private int totalStep;
    private int type;

    public List<Result> getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public String getNextStep() {
        return nextStep;
    }

    public List<String> getOptionList() {
        return optionList;
    }

    public String getOutput() {
        return output;
    }

    public String getPreviousStep() {
        return previousStep;
    }

    public String getRestart() {
        return restart;
    }

    public String getResult() {
        return result;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public int getStep() {
        return step;
    }

    public int getStyle() {
        return style;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public int getType() {
        return type;
    }

    public static class Result {

        private List<Result> children;
        private String color;
        private String text;

        public List<Result> getChildren() {
            return children;
        }

        public String getColor() {
            return color;
        }

        public String getText() {
            return text;
        }
    }
}
