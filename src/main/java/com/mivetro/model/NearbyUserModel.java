/*
 * Wraps a status code and message around a list of nearby users. Each user has an avatar,
 * nickname, gender, distance, company fields, coin and point counts, a title, and fan and vip
 * levels. It only holds values; it does no sorting by distance and no filtering.
 */
package com.mivetro.model;

import java.util.List;

public class NearbyUserModel {

    private int statusCode;
    private String msg;
    /**
     * Here the data is a List rather than a single object. It is stored by reference and is null
     * until set.
     */
    private List<DataEntity> data;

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

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One nearby user. The int fields default to 0 and the strings to null, so a distance that was
     * never set reads as 0 rather than as missing.
     */
    public static class DataEntity {

        private String avatarFile;
        private int coin;
        /**
         * Four company fields sit side by side (company, companyId, companyLinked and
         * companyName), and each is set independently.
         */
        private String company;
        private String companyId;
        private String companyLinked;
        private String companyName;
        /**
         * An int distance whose unit is not given here.
         */
        private int distance;
        private int fansLevel;
        /**
         * A bare int code whose values are not defined in this class.
         */
        private int gender;
        private String nickname;
        private int point;
        private String title;
        /**
         * userName and username are separate fields with separate accessors. Setting one leaves
         * the other unchanged, so a reader must use whichever field the data was filled into.
         */
        private String userName;
        private String username;
        /**
         * fansLevel and vipLevel are plain ints with no range checks.
         */
        private int vipLevel;

        public String getAvatarFile() {
            return avatarFile;
        }

        public void setAvatarFile(String avatarFile) {
            this.avatarFile = avatarFile;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCompanyLinked() {
            return companyLinked;
        }

        public void setCompanyLinked(String companyLinked) {
            this.companyLinked = companyLinked;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public int getFansLevel() {
            return fansLevel;
        }

        public void setFansLevel(int fansLevel) {
            this.fansLevel = fansLevel;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Returns the lowercase username field, not the userName field above.
         */
        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }
    }
}
