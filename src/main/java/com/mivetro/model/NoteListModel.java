/*
 * Groups notes by book: a book id and name, plus a list of NotesEntity. Each entry holds the note
 * content, its item chapter, its item id and a reference back to the NoteListModel that owns it.
 */
package com.mivetro.model;

import java.util.List;

public class NoteListModel {

    private String bookId;
    private String bookName;
    private List<NotesEntity> notes;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public List<NotesEntity> getNotes() {
        return notes;
    }

    /**
     * Does not set each entry's parent, so the back-references must be set separately with
     * setParent.
     */
    public void setNotes(List<NotesEntity> notes) {
        this.notes = notes;
    }

    public static class NotesEntity {

        private String content;
        private String itemChapter;
        private String itemId;
        /**
         * Back-reference to the owning group, set only through setParent. With the owner's notes
         * list it forms a cycle, so a walk that follows both links never ends.
         */
        private NoteListModel parent;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getItemChapter() {
            return itemChapter;
        }

        public void setItemChapter(String itemChapter) {
            this.itemChapter = itemChapter;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public NoteListModel getParent() {
            return parent;
        }

        public void setParent(NoteListModel parent) {
            this.parent = parent;
        }
    }
}
