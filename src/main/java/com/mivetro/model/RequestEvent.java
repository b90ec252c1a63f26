/*
 * Carries a single type value, meant to be TYPE_PREV or TYPE_NEXT, fixed by its constructor.
 */
package com.mivetro.model;

public class RequestEvent {

    /**
     * The -1 initialiser is always overwritten by the constructor argument, which is not checked.
     */
    public int type = -1;
    public static final int TYPE_PREV = 0;
    public static final int TYPE_NEXT = 1;

    public RequestEvent(int type){
        this.type = type;
    }
}
