/*
 * Holds a statusCode, a msg and a data entity that pairs a knowledge id with its catalogue, a list
 * of Favorite entries.
 */
package com.mivetro.model;

import java.util.List;

public class KnowledgeMeDetailModel {

    private DataEntity data;
    private String msg;
    private int statusCode;

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public static class DataEntity {

        private List<Favorite> catalogue;
        private String knowledgeId;

        /**
         * Returns null rather than an empty list when nothing assigned the catalogue, so callers
         * must check it before iterating.
         */
        public List<Favorite> getCatalogue() {
            return catalogue;
        }

        public String getKnowledgeId() {
            return knowledgeId;
        }
    }
}
