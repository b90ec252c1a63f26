/*
 * Carries one atlas item id; the setter stores any value, null included.
 */
package com.mivetro.model;

public class AddAtlasToBook {
    private String atlasItemId;

    public String getAtlasItemId() {
        return atlasItemId;
    }

    public void setAtlasItemId(String atlasItemId) {
        this.atlasItemId = atlasItemId;
    }
}
