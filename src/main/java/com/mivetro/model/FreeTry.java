/*
 * Holds a single int count of free tries, which defaults to 0.
 */
package com.mivetro.model;

public class FreeTry {

    private int freeTry;

    public int getFreeTry() {
        return freeTry;
    }

    public void setFreeTry(int freeTry) {
        this.freeTry = freeTry;
    }

}
