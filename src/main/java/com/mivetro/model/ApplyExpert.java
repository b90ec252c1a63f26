/*
 * Groups eleven String fields describing an applicant for an expert role, each with a matching
 * getter and setter. No setter trims, validates or rejects its argument, so empty strings and
 * nulls pass through unchanged. Unset fields stay null.
 */
package com.mivetro.model;

public class ApplyExpert {
    private String realName;
    /**
     * Stored as given; no format or length check is made.
     */
    private String phone;
    private String degree;
    private String rank;
    private String major;
    /**
     * Kept apart from introduction; nothing here derives one from the other or limits its length.
     */
    private String shortIntroduction;
    private String introduction;
    /**
     * A single String, so several titles have to share one value.
     */
    private String monographs;
    /**
     * Also one String rather than a list, like monographs.
     */
    private String books;
    private String qualifications;
    /**
     * Free text; no list of allowed values is checked here.
     */
    private String province;

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getDegree() {
        return degree;
    }

    public String getRank() {
        return rank;
    }

    public String getMajor() {
        return major;
    }

    public String getShortIntroduction() {
        return shortIntroduction;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMonographs() {
        return monographs;
    }

    public String getBooks() {
        return books;
    }

    public String getQualifications() {
        return qualifications;
    }

    public String getProvince() {
        return province;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setShortIntroduction(String shortIntroduction) {
        this.shortIntroduction = shortIntroduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMonographs(String monographs) {
        this.monographs = monographs;
    }

    public void setBooks(String books) {
        this.books = books;
    }

    public void setQualifications(String qualifications) {
        this.qualifications = qualifications;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
