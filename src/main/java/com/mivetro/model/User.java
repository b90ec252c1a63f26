/*
 * Profile of the signed-in user, read from a response and then edited in place through setters for
 * the name, gender, avatar file and the two library flags. The four-argument constructor fills
 * only the name, gender, company name and title, and leaves every other field at its default.
 */
package com.mivetro.model;

/**
 * The signed-in user's profile as the server sends it and as it is kept in the preferences.
 * gender is text ("男" or "女").
 */
public class User {

    private String avatar;
    /**
     * avatarFile has a setter while avatar has none, so of the two only the file value can change
     * after loading.
     */
    private String avatarFile;
    private String companyId;
    private boolean companyLinked;
    private String companyName;
    private int fansLevel;
    private String gender;
    private String industry;
    private int libBookCount;
    private boolean libForCompare;
    private boolean libForSearch;
    private String title;
    private String userName;
    /**
     * vipLevel and fansLevel are ints that read 0 when missing, so a real 0 cannot be told apart
     * from an absent value.
     */
    private int vipLevel;

    /**
     * Leaves every field at its Java default, meaning null strings, false flags and 0 counts,
     * until deserialization or the setters change them.
     */
    public User() {
    }

    public User(String userName, String gender, String companyName, String title) {
        this.userName = userName;
        this.gender = gender;
        this.companyName = companyName;
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarFile() {
        return avatarFile;
    }

    public void setAvatarFile(String avatarFile) {
        this.avatarFile = avatarFile;
    }

    public String getCompanyId() {
        return companyId;
    }

    public boolean isCompanyLinked() {
        return companyLinked;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getFansLevel() {
        return fansLevel;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIndustry() {
        return industry;
    }

    public int getLibBookCount() {
        return libBookCount;
    }

    public boolean isLibForCompare() {
        return libForCompare;
    }

    public void setLibForCompare(boolean libForCompare) {
        this.libForCompare = libForCompare;
    }

    public boolean isLibForSearch() {
        return libForSearch;
    }

    public void setLibForSearch(boolean libForSearch) {
        this.libForSearch = libForSearch;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getVipLevel() {
        return vipLevel;
    }
}
