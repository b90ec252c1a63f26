/*
 * Write-only body carrying a list of industry strings, set through its only setter.
 */
package com.mivetro.model;

import java.util.List;

public class PutIndustryModel {

    private List<String> industries;

    public void setIndustries(List<String> industries) {
        this.industries = industries;
    }
}
