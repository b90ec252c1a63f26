/*
 * Holds an all-mandatory flag together with a list of MandatoryItem entries.
 */
package com.mivetro.model;

import java.util.List;

public class MandatoryItems {

    private boolean allMandatory;
    /**
     * Nothing here ties the flag to the list, and the list stays null until it is set.
     */
    private List<MandatoryItem> mandatoryItemChapterAndContent;

    public boolean isAllMandatory() {
        return allMandatory;
    }

    public void setAllMandatory(boolean allMandatory) {
        this.allMandatory = allMandatory;
    }

    public List<MandatoryItem> getMandatoryItemChapterAndContent() {
        return mandatoryItemChapterAndContent;
    }

    public void setMandatoryItemChapterAndContent(List<MandatoryItem> mandatoryItemChapterAndContent) {
        this.mandatoryItemChapterAndContent = mandatoryItemChapterAndContent;
    }
}
