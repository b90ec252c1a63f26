/*
 * Wraps a status code and message around a DataEntity that describes one question put to an
 * expert. The entity holds the question text and id, a status code, a price range, the submitter's
 * avatar, nickname and username, and the target expert's name. No method derives or validates
 * anything, so readers get each field exactly as it was filled in.
 */
package com.mivetro.model;

public class ExpertAnswer {

    private DataEntity data;
    private int statusCode;
    private String msg;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Payload for a single question. When a value is never set, the int fields read 0 and the
     * String fields read null.
     */
    public static class DataEntity {

        /**
         * The answer list is held as a single String rather than a List, so the caller must parse
         * any structure inside it.
         */
        private String answerList;
        /**
         * The price bounds are plain ints, and nothing checks that minPrice is no greater than
         * maxPrice. Both read 0 when unset.
         */
        private int maxPrice;
        private int minPrice;
        private String qaId;
        private String questionContent;
        /**
         * A bare int code whose meanings are not defined in this class.
         */
        private int questionStatus;
        private String submitterAvatar;
        private String submitterNickname;
        private String submitterUsername;
        private String targetExpertName;

        public String getAnswerList() {
            return answerList;
        }

        public void setAnswerList(String answerList) {
            this.answerList = answerList;
        }

        public int getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(int maxPrice) {
            this.maxPrice = maxPrice;
        }

        public int getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(int minPrice) {
            this.minPrice = minPrice;
        }

        public String getQaId() {
            return qaId;
        }

        public void setQaId(String qaId) {
            this.qaId = qaId;
        }

        public String getQuestionContent() {
            return questionContent;
        }

        public void setQuestionContent(String questionContent) {
            this.questionContent = questionContent;
        }

        public int getQuestionStatus() {
            return questionStatus;
        }

        public void setQuestionStatus(int questionStatus) {
            this.questionStatus = questionStatus;
        }

        public String getSubmitterAvatar() {
            return submitterAvatar;
        }

        public void setSubmitterAvatar(String submitterAvatar) {
            this.submitterAvatar = submitterAvatar;
        }

        public String getSubmitterNickname() {
            return submitterNickname;
        }

        public void setSubmitterNickname(String submitterNickname) {
            this.submitterNickname = submitterNickname;
        }

        public String getSubmitterUsername() {
            return submitterUsername;
        }

        public void setSubmitterUsername(String submitterUsername) {
            this.submitterUsername = submitterUsername;
        }

        public String getTargetExpertName() {
            return targetExpertName;
        }

        public void setTargetExpertName(String targetExpertName) {
            this.targetExpertName = targetExpertName;
        }
    }
}
