package com.mivetro.model;

public class MessageEvent {
    /**
     * Public and non-final, so holders can change it after construction.
     */
    public int hasNewMessage;

    public MessageEvent(int hasNewMessage) {
        this.hasNewMessage = hasNewMessage;
    }
}
