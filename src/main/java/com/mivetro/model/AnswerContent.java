/*
 * Holds a response envelope of a status code, a message and a nested DataEntity, shaped like the
 * sample in the field comment below. DataEntity carries text content, an int type, a list of
 * BookLinkItem links and a list of image URL strings. Every member only stores or returns a value
 * with no checks. Fields that are never set keep Java defaults: null for strings and lists, 0 for
 * ints.
 */
package com.mivetro.model;

import java.util.List;

public class AnswerContent {

    /**
     * data : {"content":"通外达雷公藤红碱即对皮肤、粘膜等组织有刺激性，内服大量可引起急性胃炎和胃肠出血。","type":1,"itemList":[{"bookId":"②ja1","itemId":"xqkyd","text":"②ja1"},{"bookId":"⑩wkj","itemId":"xqkyd","text":"xqkyd"},{"bookId":"xqkyd","itemId":"xqkyd","text":"xqkyd"}]}
     * msg : success
     * statusCode : 200
     */

    private DataEntity data;
    /**
     * Free-text status message; the sample pairs "success" with statusCode 200.
     */
    private String msg;
    /**
     * Primitive int, so an unset status reads as 0 rather than null.
     */
    private int statusCode;

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Payload of the answer; every field is independent, and nothing ties type to the contents of
     * the lists.
     */
    public static class DataEntity {
        /**
         * content : 通外达雷公藤红碱即对皮肤、粘膜等组织有刺激性，内服大量可引起急性胃炎和胃肠出血。
         * type : 1
         * itemList : [{"bookId":"②ja1","itemId":"xqkyd","text":"②ja1"},{"bookId":"⑩wkj","itemId":"xqkyd","text":"xqkyd"},{"bookId":"xqkyd","itemId":"xqkyd","text":"xqkyd"}]
         */

        private String content;
        /**
         * Primitive int; the sample uses 1, and an unset value reads as 0.
         */
        private int type;
        /**
         * Each element names a book id, item id and display text; the sample repeats itemId across
         * entries, so entries are not unique by itemId.
         */
        private List<BookLinkItem> itemList;

        /**
         * Does not appear in the sample, so it stays null unless set.
         */
        private List<String> imgUrlList;

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        /**
         * Returns the stored list itself, so changes made by a caller show up in this object.
         */
        public List<BookLinkItem> getItemList() {
            return itemList;
        }

        public List<String> getImgUrlList() {
            return imgUrlList;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setItemList(List<BookLinkItem> itemList) {
            this.itemList = itemList;
        }

        public void setImgUrlList(List<String> imgUrlList) {
            this.imgUrlList = imgUrlList;
        }
    }
}
