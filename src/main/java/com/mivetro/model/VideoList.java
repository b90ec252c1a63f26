package com.mivetro.model;

import java.util.List;

/**
 * Holds one category's id and name with a list of VideoVOListEntity values; the list is null until
 * setVideoVOList runs, so callers must handle null as well as empty.
 */
public class VideoList {


    private String categoryId;
    private String categoryName;
    private List<VideoVOListEntity> videoVOList;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setVideoVOList(List<VideoVOListEntity> videoVOList) {
        this.videoVOList = videoVOList;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<VideoVOListEntity> getVideoVOList() {
        return videoVOList;
    }

}
