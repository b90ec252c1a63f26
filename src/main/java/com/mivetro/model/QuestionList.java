/*
 * Describes one question summary with a list of answer entries, where each AnswerListEntity
 * carries expert, pricing and flag fields for a single answer. Both classes are data holders with
 * no behaviour. Setters store references as given, so the list passed to setAnswerList is the same
 * object getAnswerList returns, and later changes to it are seen through this object.
 * QuestionListStatus wraps a list of these together with a status code.
 */
package com.mivetro.model;

import java.util.List;

public class QuestionList {

    /**
     * Null until set, and neither copied nor wrapped, so callers iterating it must check for null
     * first.
     */
    private List<AnswerListEntity> answerList;
    private String expertName;
    /**
     * Price bounds are raw strings, unlike the BigDecimal prices in QuestionDetail.DataEntity, so
     * they must be parsed before they can be compared or added. new BigDecimal(minPrice) throws
     * NumberFormatException on non-numeric text and NullPointerException when the field is unset.
     */
    private String maxPrice;
    private String minPrice;
    private String qaId;
    private String questionContent;
    /**
     * Boxed so a missing creation time reads as null rather than 0.
     */
    private Long questionCreated;
    /**
     * Primitive int that defaults to 0, so an explicit 0 cannot be told apart from a status that
     * was never set.
     */
    private int questionStatus;
    private String targetExpertName;

    public List<AnswerListEntity> getAnswerList() {
        return answerList;
    }

    public String getExpertName() {
        return expertName;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getQaId() {
        return qaId;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public Long getQuestionCreated() {
        return questionCreated;
    }

    public int getQuestionStatus() {
        return questionStatus;
    }

    public String getTargetExpertName() {
        return targetExpertName;
    }

    public void setAnswerList(List<AnswerListEntity> answerList) {
        this.answerList = answerList;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setQaId(String qaId) {
        this.qaId = qaId;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public void setQuestionCreated(Long questionCreated) {
        this.questionCreated = questionCreated;
    }

    public void setQuestionStatus(int questionStatus) {
        this.questionStatus = questionStatus;
    }

    public void setTargetExpertName(String targetExpertName) {
        this.targetExpertName = targetExpertName;
    }

    /**
     * Static nested entry type. Each instance describes one answer and holds no reference back to
     * its QuestionList.
     */
    public static class AnswerListEntity {

        private boolean aid;
        private int count;
        private String expertAvatar;
        private boolean canListen;
        private String expertIntroduction;
        private boolean hasImage;
        private String answerId;
        /**
         * Both prices here are strings as well, matching the outer class's minPrice and maxPrice
         * rather than the BigDecimal fields of QuestionDetail.
         */
        private String originPrice;
        private boolean hasItem;
        private String discountPrice;
        private String expertName;
        private int type;

        public String getAnswerId() {
            return answerId;
        }

        public int getCount() {
            return count;
        }

        public String getDiscountPrice() {
            return discountPrice;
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

        public String getOriginPrice() {
            return originPrice;
        }

        public int getType() {
            return type;
        }

        /**
         * Boolean accessors follow the is-plus-field-name pattern: aid gives isAid and hasItem
         * gives isHasItem.
         */
        public boolean isAid() {
            return aid;
        }

        public boolean isCanListen() {
            return canListen;
        }

        public boolean isHasImage() {
            return hasImage;
        }

        public boolean isHasItem() {
            return hasItem;
        }

        public void setAid(boolean aid) {
            this.aid = aid;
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

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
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

        public void setHasItem(boolean hasItem) {
            this.hasItem = hasItem;
        }

        public void setOriginPrice(String originPrice) {
            this.originPrice = originPrice;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
