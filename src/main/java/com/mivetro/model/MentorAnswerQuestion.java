/*
 * Describes one user question and its mentor answers. It holds the creation time and nickname as
 * strings, a question abstract, chain and id, the user Q&A id with its content and content id, and
 * a nested list of answer entries. It only has getters and setters and does no parsing or
 * ordering.
 */
package com.mivetro.model;

import java.util.List;

public class MentorAnswerQuestion {

    /**
     * Kept as a String, so any date handling happens outside this class.
     */
    private String created;
    private String nickname;
    private String questionAbstract;
    private String questionChain;
    private String questionId;
    private String userQAId;
    private String userQAQuestionContent;
    private String userQAQuestionContentId;
    /**
     * Stored and returned by reference and null until set. Its order is whatever order the setter
     * received.
     */
    private List<UserQAMentorAnswerVOListEntity> userQAMentorAnswerVOList;

    public String getCreated() {
        return created;
    }

    public String getNickname() {
        return nickname;
    }

    public String getQuestionAbstract() {
        return questionAbstract;
    }

    public String getQuestionChain() {
        return questionChain;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getUserQAId() {
        return userQAId;
    }

    public List<UserQAMentorAnswerVOListEntity> getUserQAMentorAnswerVOList() {
        return userQAMentorAnswerVOList;
    }

    public String getUserQAQuestionContent() {
        return userQAQuestionContent;
    }

    public String getUserQAQuestionContentId() {
        return userQAQuestionContentId;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setQuestionAbstract(String questionAbstract) {
        this.questionAbstract = questionAbstract;
    }

    public void setQuestionChain(String questionChain) {
        this.questionChain = questionChain;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setUserQAId(String userQAId) {
        this.userQAId = userQAId;
    }

    public void setUserQAMentorAnswerVOList(List<UserQAMentorAnswerVOListEntity> userQAMentorAnswerVOList) {
        this.userQAMentorAnswerVOList = userQAMentorAnswerVOList;
    }

    public void setUserQAQuestionContent(String userQAQuestionContent) {
        this.userQAQuestionContent = userQAQuestionContent;
    }

    public void setUserQAQuestionContentId(String userQAQuestionContentId) {
        this.userQAQuestionContentId = userQAQuestionContentId;
    }

    /**
     * A single answer entry holding the answer text and an update time, both as strings.
     */
    public static class UserQAMentorAnswerVOListEntity {

        private String answerContent;
        /**
         * Also a string, like created, so comparing two entries by time needs parsing first. Plain
         * string order matches time order only if the format happens to sort that way.
         */
        private String updated;

        public String getAnswerContent() {
            return answerContent;
        }

        public String getUpdated() {
            return updated;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
        }

        public void setUpdated(String updated) {
            this.updated = updated;
        }
    }
}
