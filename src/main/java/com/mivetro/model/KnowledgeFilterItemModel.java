/*
 * Holds a statusCode, a msg and a list of filter entries, each with an id, a word and a hasAudio
 * flag.
 */
package com.mivetro.model;

import java.util.List;

public class KnowledgeFilterItemModel {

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

        private boolean hasAudio;
        private String id;
        private String word;

        /**
         * The getter's name is the bean form of the field name hasAudio, and it returns false
         * whenever nothing set the field.
         */
        public boolean isHasAudio() {
            return hasAudio;
        }

        public String getId() {
            return id;
        }

        public String getWord() {
            return word;
        }
    }
}
