/*
 * Carries a prev or next request code; the constructor accepts any int.
 */
package com.mivetro.model;

public class AtlasRequestEvent {
    public static final int TYPE_PREV = 0;
    public static final int TYPE_NEXT = 1;
    public int type = -1;

    public AtlasRequestEvent(int type) {
        this.type = type;
    }
}
