/*
 * Holds one content item: ids, chapter and title text, body content, table title, two flags and
 * two timestamps. Items reference each other only through string ids, nextItemId and parentItemId,
 * which this class stores but never resolves or checks. Every member only stores or returns a
 * value, with Java defaults for anything left unset: null strings, false flags and 0 timestamps.
 */
package com.mivetro.model;

public class Detail {
    private String id;
    /**
     * Plain text, separate from chapterChain; nothing derives one from the other.
     */
    private String chapter;
    private String title;
    /**
     * One String, so any chain of chapters is packed into a single value that callers must split
     * themselves.
     */
    private String chapterChain;
    private String content;
    /**
     * A long, 0 when unset; the unit is not fixed here.
     */
    private long created;
    /**
     * Stored as a reference only; this class never loads what it points to.
     */
    private String explainId;
    /**
     * A string id, possibly null when no following item is set; nothing checks that it names a
     * real item.
     */
    private String nextItemId;
    /**
     * Stored independently of nextItemId, so an item can carry one link, both or neither.
     */
    private String parentItemId;
    private String tableTitle;
    /**
     * Primitive boolean, false when unset.
     */
    private boolean mandatory;
    private boolean standard;
    /**
     * Set independently of created; nothing checks that it is not earlier.
     */
    private long updated;

    public String getId() {
        return id;
    }

    public String getChapter() {
        return chapter;
    }

    public String getTitle() {
        return title;
    }

    public String getChapterChain() {
        return chapterChain;
    }

    public String getContent() {
        return content;
    }

    public long getCreated() {
        return created;
    }

    public String getExplainId() {
        return explainId;
    }

    public String getNextItemId() {
        return nextItemId;
    }

    public String getParentItemId() {
        return parentItemId;
    }

    public String getTableTitle() {
        return tableTitle;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public boolean isStandard() {
        return standard;
    }

    public long getUpdated() {
        return updated;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChapterChain(String chapterChain) {
        this.chapterChain = chapterChain;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setExplainId(String explainId) {
        this.explainId = explainId;
    }

    public void setNextItemId(String nextItemId) {
        this.nextItemId = nextItemId;
    }

    public void setParentItemId(String parentItemId) {
        this.parentItemId = parentItemId;
    }

    public void setTableTitle(String tableTitle) {
        this.tableTitle = tableTitle;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }
}
