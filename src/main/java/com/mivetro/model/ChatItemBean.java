/*
 * Ties a message chain to a book id and an item id, all held as strings. Every member only stores
 * or returns a value.
 */
package com.mivetro.model;

public class ChatItemBean {

    /**
     * bookId : 1006019036
     * itemId : 0
     * messageChain : [{"attachments":[],"messageType":"","cypherText":"","objectId":"","avatar":"","text":"消化性溃疡的病因。","secret":false,"createdAt":"","name":"","messageId":0,"totalCount":0}]
     */

    private String bookId;
    private String itemId;
    /**
     * One String, though the sample shows a JSON array of message objects, so reaching single
     * messages means parsing this text separately.
     */
    private String messageChain;

    public String getBookId() {
        return bookId;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Returns the raw text unchanged; it may be null or empty.
     */
    public String getMessageChain() {
        return messageChain;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setMessageChain(String messageChain) {
        this.messageChain = messageChain;
    }
}
