/*
 * Response listing words, each marked with whether it has audio.
 */
package com.mivetro.model;

import java.util.List;

public class StatusStringModel {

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

        /**
         * A primitive boolean, so a word whose flag is omitted reads false.
         */
        private boolean hasAudio;
        private String word;

        public boolean isHasAudio() {
            return hasAudio;
        }

        public String getWord() {
            return word;
        }
    }
}
