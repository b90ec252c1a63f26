/*
 * Holds a user's level figures, expiry, fans level, points, vip level and coins, all as ints with
 * getters and setters only.
 */
package com.mivetro.model;

public class UserLevel {
    /**
     * An int, so it holds at most 2147483647; UserVip keeps the same field as a long.
     */
    private int expiredAt;
    private int fansLevel;
    private int point;
    private int vipLevel;
    private int coin;

    public int getCoin() {
        return coin;
    }

    public int getExpiredAt() {
        return expiredAt;
    }

    public int getFansLevel() {
        return fansLevel;
    }

    public int getPoint() {
        return point;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setExpiredAt(int expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setFansLevel(int fansLevel) {
        this.fansLevel = fansLevel;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
