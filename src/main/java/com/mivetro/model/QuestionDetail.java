/*
 * Holds one question-detail response: a status code and message beside a nested DataEntity with
 * question text, submitter, answering expert, pricing and answer fields. Both classes are plain
 * mutable beans with no logic. Every value is stored exactly as a setter receives it and returned
 * unchanged by the matching getter, so nothing here is validated, defaulted or copied.
 */
package com.mivetro.model;

import java.math.BigDecimal;

public class QuestionDetail {

    /**
     * Nested payload. It stays null until setData is called, so callers reading getData() must
     * handle null.
     */
    private DataEntity data;
    private String msg;
    /**
     * Primitive int, so a status that was never set reads as 0 rather than null.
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
     * Static nested, so it can be created without an enclosing QuestionDetail. It keeps no link to
     * the outer object and shares none of its state.
     */
    public static class DataEntity {

        private int type;
        /**
         * Prices use BigDecimal so amounts keep exact decimal digits. Compare them with compareTo,
         * because BigDecimal.equals also compares scale: 1.0 and 1.00 are unequal under equals but
         * compareTo returns 0.
         */
        private BigDecimal originPrice;
        private String questionContent;
        private String submitterAvatar;
        private boolean paid;
        private String expertName;
        private String submitterUsername;
        private String expertAvatar;
        /**
         * Primitive long, defaulting to 0 when never set, unlike the boxed answerCreated below.
         */
        private long duration;
        private BigDecimal discountPrice;
        private int count;
        private String answerId;
        /**
         * Boxed Long, so an absent value stays null. Assigning it to a long without a null check
         * throws NullPointerException on unboxing.
         */
        private Long answerCreated;
        private String submitterNickname;
        private String expertIntroduction;
        private boolean canListen;
        private boolean hasImage;

        public Long getAnswerCreated() {
            return answerCreated;
        }

        public String getAnswerId() {
            return answerId;
        }

        public int getCount() {
            return count;
        }

        public BigDecimal getDiscountPrice() {
            return discountPrice;
        }

        public long getDuration() {
            return duration;
        }

        public String getExpertAvatar() {
            return expertAvatar;
        }

        public String getExpertIntroduction() {
            return expertIntroduction;
        }

        public String getExpertName() {
            return expertName;
        }

        public BigDecimal getOriginPrice() {
            return originPrice;
        }

        public String getQuestionContent() {
            return questionContent;
        }

        public String getSubmitterAvatar() {
            return submitterAvatar;
        }

        public String getSubmitterNickname() {
            return submitterNickname;
        }

        public String getSubmitterUsername() {
            return submitterUsername;
        }

        public int getType() {
            return type;
        }

        /**
         * Boolean getters prefix is to the whole field name, giving isCanListen and isHasImage
         * rather than canListen and hasImage.
         */
        public boolean isCanListen() {
            return canListen;
        }

        public boolean isHasImage() {
            return hasImage;
        }

        public boolean isPaid() {
            return paid;
        }

        public void setAnswerCreated(Long answerCreated) {
            this.answerCreated = answerCreated;
        }

        public void setAnswerId(String answerId) {
            this.answerId = answerId;
        }

        public void setCanListen(boolean canListen) {
            this.canListen = canListen;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDiscountPrice(BigDecimal discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setExpertAvatar(String expertAvatar) {
            this.expertAvatar = expertAvatar;
        }

        public void setExpertIntroduction(String expertIntroduction) {
            this.expertIntroduction = expertIntroduction;
        }

        public void setExpertName(String expertName) {
            this.expertName = expertName;
        }

        public void setHasImage(boolean hasImage) {
            this.hasImage = hasImage;
        }

        public void setOriginPrice(BigDecimal originPrice) {
            this.originPrice = originPrice;
        }

        public void setPaid(boolean paid) {
            this.paid = paid;
        }

        public void setQuestionContent(String questionContent) {
            this.questionContent = questionContent;
        }

        public void setSubmitterAvatar(String submitterAvatar) {
            this.submitterAvatar = submitterAvatar;
        }

        public void setSubmitterNickname(String submitterNickname) {
            this.submitterNickname = submitterNickname;
        }

        public void setSubmitterUsername(String submitterUsername) {
            this.submitterUsername = submitterUsername;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
