/*
 * Carries a rank position and a user count together with a list of RankingItemListEntity rows.
 * Each row names one user by nickname, username, avatar file and tag. The class has plain getters
 * and setters only, and the list is kept by reference and stays null until setRankingItemList is
 * called.
 */
package com.mivetro.model;

import java.util.List;

public class Rank {

    /**
     * Both counters are primitive ints that read 0 when never set.
     */
    private int rank;
    private int userCount;

    private List<RankingItemListEntity> rankingItemList;

    public int getRank() {
        return rank;
    }

    public List<RankingItemListEntity> getRankingItemList() {
        return rankingItemList;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRankingItemList(List<RankingItemListEntity> rankingItemList) {
        this.rankingItemList = rankingItemList;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    /**
     * Static nested row type with four independent string fields, all null by default and never
     * checked.
     */
    public static class RankingItemListEntity {
        private String nickname;
        private String avatarFile;
        private String username;
        private String tag;

        public String getAvatarFile() {
            return avatarFile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTag() {
            return tag;
        }

        public String getUsername() {
            return username;
        }

        public void setAvatarFile(String avatarFile) {
            this.avatarFile = avatarFile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
