/*
 * Holds a list-style search reply: an envelope with statusCode, msg and a list of DataEntity
 * books, each with an id, a name and a list of ItemsEntity entries holding content text, an item
 * id and a mandatory flag. There is no logic; values stay as the setters leave them.
 */
package com.mivetro.model;

import java.util.List;

public class StatusSearchListResultModel {


    /**
     * Null until setData runs; a missing list and an empty list are distinct states that callers
     * must both handle.
     */
    private List<DataEntity> data;
    private String msg;
    private int statusCode;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public static class DataEntity {

        private String bookId;
        private String bookName;
        private List<ItemsEntity> items;

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        public String getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        public static class ItemsEntity {

            private String content;
            private String itemId;
            /**
             * Primitive boolean, so an item never marked reads as false, the same as one
             * explicitly set false.
             */
            private boolean mandatory;

            public void setContent(String content) {
                this.content = content;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public void setMandatory(boolean mandatory) {
                this.mandatory = mandatory;
            }

            public String getContent() {
                return content;
            }

            public String getItemId() {
                return itemId;
            }

            public boolean isMandatory() {
                return mandatory;
            }
        }
    }

}
