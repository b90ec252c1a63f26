/*
 * Collects what is sent in a submission to an expert: text content, linked BookLinkItem entries,
 * image URLs, a price, an int type and a long duration. It has only getters and setters.
 */
package com.mivetro.model;

import java.util.List;

public class ExpertSubmitModule {

    private String content;
    private List<BookLinkItem> itemList;
    private List<String> imgUrlList;
    /**
     * The price is kept as a String, so any numeric check or conversion happens outside this
     * class.
     */
    private String price;
    private int type;
    /**
     * A long whose unit this class does not fix.
     */
    private long duration;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<BookLinkItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<BookLinkItem> itemList) {
        this.itemList = itemList;
    }

    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
