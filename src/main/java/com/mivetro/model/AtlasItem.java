/*
 * Holds one atlas entry: a parent name and id, two item ids, a title, text content and an int
 * type, shaped like the sample below. Every member only stores or returns a value. Unset string
 * fields stay null and type stays 0.
 */
package com.mivetro.model;

public class AtlasItem {

    /**
     * supProName : 总论
     * supProId :
     * itemId : 01
     * atlasItemId : 01
     * atlasItemTitle : 组织胚胎学实验指导
     * content :
     * type : 200
     */

    private String supProName;
    /**
     * Blank in the sample, so callers should expect an empty string as well as null.
     */
    private String supProId;
    /**
     * Separate from atlasItemId; both read "01" in the sample, but nothing keeps them equal.
     */
    private String itemId;
    private String atlasItemId;
    private String atlasItemTitle;
    /**
     * Empty in the sample; the class does not load or check content.
     */
    private String content;
    /**
     * Primitive int, so a missing value reads as 0; the sample shows 200.
     */
    private int type;

    public String getSupProName() {
        return supProName;
    }

    public String getSupProId() {
        return supProId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getAtlasItemId() {
        return atlasItemId;
    }

    public String getAtlasItemTitle() {
        return atlasItemTitle;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public void setSupProName(String supProName) {
        this.supProName = supProName;
    }

    public void setSupProId(String supProId) {
        this.supProId = supProId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setAtlasItemId(String atlasItemId) {
        this.atlasItemId = atlasItemId;
    }

    public void setAtlasItemTitle(String atlasItemTitle) {
        this.atlasItemTitle = atlasItemTitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }
}
