/*
 * Holds one question order: its text, the chosen expert's username, a price range and an order id.
 */
package com.mivetro.model;

import java.io.Serializable;

/**
 * Implements Serializable so instances can pass through Java serialization such as
 * ObjectOutputStream; every field is a String, so prices are kept as text and comparing minPrice
 * with maxPrice needs parsing first.
 */
public class UserQuestion implements Serializable {


    private String content;
    private String expertUsername;
    private String maxPrice;
    private String minPrice;
    private String orderId;

    public String getContent() {
        return content;
    }

    public String getExpertUsername() {
        return expertUsername;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExpertUsername(String expertUsername) {
        this.expertUsername = expertUsername;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
