/*
 * Holds the reply for a single item view: the statusCode and msg envelope around a DataEntity with
 * the item's id, content and chapter chain, the ids of a next item and an explanation item, and
 * flags for reading, trial, favourite, explanation, teaching video and whether the book has
 * mandatory items. The class does not relate flags to ids, so hasExplain true with a null
 * explainItemId is representable.
 */
package com.mivetro.model;

public class TipDetailModel {



    private DataEntity data;
    private String msg;
    private int statusCode;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * All six booleans default to false and all five strings to null, so an unfilled DataEntity
     * reads as not readable, no trial, not a favourite and with no explanation or video.
     */
    public static class DataEntity {

        private boolean bookHasMandatory;
        private boolean canRead;
        private boolean canTrial;
        private String chapterChain;
        private String explainItemId;
        private boolean fav;
        private boolean hasExplain;
        private boolean hasTeachingVideo;
        private String itemContent;
        private String itemId;
        /**
         * Null when unset, which callers cannot tell apart from there being no next item.
         */
        private String nextItemId;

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

        public boolean isBookHasMandatory() {
            return bookHasMandatory;
        }

        public boolean isCanRead() {
            return canRead;
        }

        public boolean isCanTrial() {
            return canTrial;
        }

        public String getChapterChain() {
            return chapterChain;
        }

        public String getExplainItemId() {
            return explainItemId;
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

        public String getItemContent() {
            return itemContent;
        }

        public String getItemId() {
            return itemId;
        }

        public String getNextItemId() {
            return nextItemId;
        }
    }
}
