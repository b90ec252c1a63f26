package com.mivetro.model;

/**
 * Wraps one atlas item id in a public, non-final field set by the constructor.
 */
public class AtlasEvent {
    public String atlasItemId;

    public AtlasEvent(String atlasItemId) {
        this.atlasItemId = atlasItemId;
    }
}
