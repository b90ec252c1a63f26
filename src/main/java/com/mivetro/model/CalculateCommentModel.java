/*
 * Holds a response envelope whose DataEntity says whether commenting is allowed and lists existing
 * CourseComment entries. Callers read statusCode and msg, then getData, which is null if never
 * set.
 */
package com.mivetro.model;

import java.util.List;

public class CalculateCommentModel {

    /**
     * data : {"canComment":true,"comments":[]}
     * msg : success
     * statusCode : 200
     */

    private DataEntity data;
    /**
     * Status text; "success" in the sample.
     */
    private String msg;
    /**
     * Primitive int, 0 when unset, 200 in the sample.
     */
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

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * canComment and comments are independent; an empty list may come with canComment true, as in
     * the sample.
     */
    public static class DataEntity {
        /**
         * canComment : true
         * comments : []
         */

        private boolean canComment;
        /**
         * Can be empty, as in the sample, or null if never set.
         */
        private List<CourseComment> comments;

        public boolean isCanComment() {
            return canComment;
        }

        public List<CourseComment> getComments() {
            return comments;
        }

        public void setCanComment(boolean canComment) {
            this.canComment = canComment;
        }

        public void setComments(List<CourseComment> comments) {
            this.comments = comments;
        }

    }
}
