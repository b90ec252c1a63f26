/*
 * Holds four strings for one listed person: avatar file, major, nickname and username. Despite the
 * List in its name it models a single entry, not a collection, and every field stays null until
 * set.
 */
package com.mivetro.model;

public class RecommendExpertList {

    private String avatarFile;
    private String major;
    private String nickname;
    private String username;

    public String getAvatarFile() {
        return avatarFile;
    }

    public String getMajor() {
        return major;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatarFile(String avatarFile) {
        this.avatarFile = avatarFile;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
