/*
 * Describes one person's profile as a flat set of strings, two boolean flags and a list of
 * CategoryListEntity id/name pairs. The class only stores values: each setter replaces its field
 * and each getter returns it. Nothing ties the fields together, so for example setting expert does
 * not touch mentor and an empty categoryList is accepted.
 */
package com.mivetro.model;

import java.util.List;

public class RecommendExpert {

    private String avatarFile;
    private String introduction;
    private String qualifications;
    private String books;
    /**
     * Primitive booleans default to false, so an unset flag looks the same as an explicit false.
     * Their getters are isMentor and isExpert.
     */
    private boolean mentor;
    private boolean expert;
    private String realName;
    private String chatGroupId;
    private String shortIntroduction;
    private String monograph;
    private String username;

    /**
     * Held by reference and null until setCategoryList runs, so callers should check for null
     * before iterating.
     */
    private List<CategoryListEntity> categoryList;

    public String getAvatarFile() {
        return avatarFile;
    }

    public String getBooks() {
        return books;
    }

    public List<CategoryListEntity> getCategoryList() {
        return categoryList;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMonograph() {
        return monograph;
    }

    public String getQualifications() {
        return qualifications;
    }

    public String getRealName() {
        return realName;
    }

    public String getShortIntroduction() {
        return shortIntroduction;
    }

    public String getUsername() {
        return username;
    }

    public boolean isExpert() {
        return expert;
    }

    public boolean isMentor() {
        return mentor;
    }

    public void setAvatarFile(String avatarFile) {
        this.avatarFile = avatarFile;
    }

    public void setBooks(String books) {
        this.books = books;
    }

    public void setCategoryList(List<CategoryListEntity> categoryList) {
        this.categoryList = categoryList;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public void setExpert(boolean expert) {
        this.expert = expert;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMentor(boolean mentor) {
        this.mentor = mentor;
    }

    public void setMonograph(String monograph) {
        this.monograph = monograph;
    }

    public void setQualifications(String qualifications) {
        this.qualifications = qualifications;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setShortIntroduction(String shortIntroduction) {
        this.shortIntroduction = shortIntroduction;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Static nested pair of a category id and its display name, both strings. It does not override
     * equals or hashCode, so two entries with the same id are still distinct list elements and
     * compare unequal.
     */
    public static class CategoryListEntity {
        private String categoryId;
        private String categoryName;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
