/*
 * Pairs a Chapter catalogue with two access flags, canRead and canTrial, both false until set.
 */
package com.mivetro.model;

public class BookChapter {
    private Chapter catalogue;
    /**
     * Set independently of canTrial; nothing stops both flags from being true or both false.
     */
    private boolean canRead;
    private boolean canTrial;

    public Chapter getCatalogue() {
        return catalogue;
    }

    public boolean isCanRead() {
        return canRead;
    }

    public boolean isCanTrial() {
        return canTrial;
    }

    public void setCatalogue(Chapter catalogue) {
        this.catalogue = catalogue;
    }

    public void setCanRead(boolean canRead) {
        this.canRead = canRead;
    }

    public void setCanTrial(boolean canTrial) {
        this.canTrial = canTrial;
    }
}
