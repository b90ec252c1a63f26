/*
 * A price option's display text and whether it is flagged as recommended.
 */
package com.mivetro.model;

public class VipPriceModel {

    private boolean recommend;
    private String text;

    public boolean isRecommend() {
        return recommend;
    }

    public String getText() {
        return text;
    }
}
