/*
 * Holds one readable item: its id, content, chapter chain text, the id of the next item and an
 * optional explanation item id. It also holds flags for trial, reading, favorite status, teaching
 * video and whether the item's book has mandatory items. It has only getters and setters, and each
 * flag is stored on its own.
 */
package com.mivetro.model;

public class Item {

    private String chapterChain;
    private String itemId;
    private String itemContent;
    /**
     * Refers to the following item by id only, and is null when unset.
     */
    private String nextItemId;

    private boolean bookHasMandatory;

    private boolean hasTeachingVideo;
    /**
     * Each boolean defaults to false, so an Item built without setting them reports no trial, no
     * read access and not a favorite.
     */
    private boolean canTrial;
    private boolean canRead;
    private boolean fav;

    /**
     * hasExplain and explainItemId are set separately and nothing ties them together, so
     * explainItemId can be null while hasExplain is true.
     */
    private boolean hasExplain;
    private String explainItemId;

    public String getChapterChain() {
        return chapterChain;
    }

    public String getExplainItemId() {
        return explainItemId;
    }

    public String getItemContent() {
        return itemContent;
    }

    public String getItemId() {
        return itemId;
    }

    public String getNextItemId() {
        return nextItemId;
    }


    public boolean isBookHasMandatory() {
        return bookHasMandatory;
    }


    public boolean isCanRead() {
        return canRead;
    }

    public boolean isCanTrial() {
        return canTrial;
    }

    public boolean isFav() {
        return fav;
    }

    public boolean isHasExplain() {
        return hasExplain;
    }

    public boolean isHasTeachingVideo() {
        return hasTeachingVideo;
    }

    public void setBookHasMandatory(boolean bookHasMandatory) {
        this.bookHasMandatory = bookHasMandatory;
    }

    public void setCanRead(boolean canRead) {
        this.canRead = canRead;
    }

    public void setCanTrial(boolean canTrial) {
        this.canTrial = canTrial;
    }

    public void setChapterChain(String chapterChain) {
        this.chapterChain = chapterChain;
    }

    public void setExplainItemId(String explainItemId) {
        this.explainItemId = explainItemId;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public void setHasExplain(boolean hasExplain) {
        this.hasExplain = hasExplain;
    }

    public void setHasTeachingVideo(boolean hasTeachingVideo) {
        this.hasTeachingVideo = hasTeachingVideo;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setNextItemId(String nextItemId) {
        this.nextItemId = nextItemId;
    }

}
