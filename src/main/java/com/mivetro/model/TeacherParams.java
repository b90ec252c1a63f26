/*
 * Carries one teacher-related record as plain fields: user and mentor ids, a username and
 * nickname, an avatar file string, an introduction, a paid flag and a remaining count, with
 * getters and setters only.
 */
package com.mivetro.model;

public class TeacherParams {
    private String avatarFile;
    private String introduction;
    private String mentorId;
    private String nickname;
    /**
     * paid defaults to false and remainingTimes to 0, so a fresh object reads as unpaid with
     * nothing remaining; setRemainingTimes accepts any int, negatives included.
     */
    private boolean paid;
    private int remainingTimes;
    private String userId;
    private String username;

    public String getAvatarFile() {
        return avatarFile;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMentorId() {
        return mentorId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRemainingTimes() {
        return remainingTimes;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setAvatarFile(String avatarFile) {
        this.avatarFile = avatarFile;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMentorId(String mentorId) {
        this.mentorId = mentorId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setRemainingTimes(int remainingTimes) {
        this.remainingTimes = remainingTimes;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
