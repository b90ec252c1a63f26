/*
 * Wraps only the nested DataEntity, a recursive paper-category tree whose children share its type.
 */
package com.mivetro.model;

import java.util.List;

public class SelectExamModel {

    /**
     * A paper category; seqNum of total questions have been done.
     */
    public static class DataEntity {

        private List<DataEntity> children;
        private int seqNum;
        private String text;
        /**
         * total and seqNum are separate ints; nothing here keeps seqNum within total, so computing
         * a share must guard against a total of 0.
         */
        private int total;
        private int type;

        public List<DataEntity> getChildren() {
            return children;
        }

        public int getSeqNum() {
            return seqNum;
        }

        public String getText() {
            return text;
        }

        public int getTotal() {
            return total;
        }

        public int getType() {
            return type;
        }
    }
}
