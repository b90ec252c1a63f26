/*
 * Plain data holder for one video entry. It holds viewing and comment counts, access and pricing
 * flags, duration, teacher, thumbnail and URL, plus the id and name of the package the video
 * belongs to. Each private field has one setter and one getter that pass the value through
 * unchanged, and nothing is computed or checked. The class keeps no link between its fields, so
 * callers must set every value they later read.
 */
package com.mivetro.model;

public class VideoVOListEntity {

    /**
     * commentCount and viewCount are plain ints with no bounds, so negative values are kept as
     * given.
     */
    private int commentCount;
    private String description;
    private boolean diamondOnly;
    private int duration;
    /**
     * free, paid, diamondOnly and share are independent booleans. Nothing here makes them agree,
     * so each one is set and read on its own.
     */
    private boolean free;
    /**
     * 免费时长
     */
    private int freeDuration;
    private String key;
    /**
     * 是否付费的
     */
    private boolean paid;
    /**
     * 视频价格
     */
    private String price;
    private boolean share;
    private String teacher;
    private String thumbnail;
    /**
     * An int code stored exactly as given. This class neither checks its range nor names its
     * values.
     */
    private int type;
    /**
     * videoId and videoPackageId sit side by side with no link beyond being held in the same
     * object.
     */
    private String videoId;
    private String videoName;
    /**
     * 视频序列ID
     */
    private String videoPackageId;
    private String videoPackageName;
    private String videoUrl;
    private int viewCount;

    /**
     * Setters store values without checks, so null strings, empty text and negative numbers are
     * all kept.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiamondOnly(boolean diamondOnly) {
        this.diamondOnly = diamondOnly;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setFreeDuration(int freeDuration) {
        this.freeDuration = freeDuration;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoPackageId(String videoPackageId) {
        this.videoPackageId = videoPackageId;
    }

    public void setVideoPackageName(String videoPackageName) {
        this.videoPackageName = videoPackageName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Every boolean field uses an is-prefixed getter, such as isDiamondOnly for diamondOnly, while
     * every other field uses get.
     */
    public boolean isDiamondOnly() {
        return diamondOnly;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isFree() {
        return free;
    }

    public int getFreeDuration() {
        return freeDuration;
    }

    public String getKey() {
        return key;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getPrice() {
        return price;
    }

    public boolean isShare() {
        return share;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getType() {
        return type;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoPackageId() {
        return videoPackageId;
    }

    public String getVideoPackageName() {
        return videoPackageName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getViewCount() {
        return viewCount;
    }
}
