/*
 * Ties a knowledge point to a word, a book id and an item id, and holds a list of
 * ContrastItemJsModel entries for it. The list is stored and returned by reference.
 */
package com.mivetro.model;

import java.util.List;

public class KnowledgeModel {

    private String bookId;
    private String itemId;
    private String knowledgeId;
    private String word;
    /**
     * Null until setItems is called, because nothing here initialises it.
     */
    private List<ContrastItemJsModel> items;

    public String getBookId() {
        return bookId;
    }

    public String getItemId() {
        return itemId;
    }

    public List<ContrastItemJsModel> getItems() {
        return items;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getWord() {
        return word;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItems(List<ContrastItemJsModel> items) {
        this.items = items;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public void setWord(String word) {
        this.word = word;
    }

}
