/*
 * Holds the same level figures as UserLevel, expiry, fans level, points, vip level and coins, but
 * with expiredAt widened to long.
 */
package com.mivetro.model;

public class UserVip {


    /**
     * A long, so values beyond the int range, such as millisecond timestamps, fit; the unit itself
     * is not fixed here.
     */
    private long expiredAt;
    private int fansLevel;
    private int point;
    private int vipLevel;
    private int coin;

    public int getCoin() {
        return coin;
    }

    public long getExpiredAt() {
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

    public void setExpiredAt(long expiredAt) {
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
