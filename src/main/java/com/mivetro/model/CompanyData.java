/*
 * Holds a company profile: id, address, name, phone, home page, description, avatar path and a
 * hasJob flag. Only the id, description, avatar path and hasJob appear in the sample; the others
 * stay null unless set. Every member only stores or returns a value, with no checks on format or
 * length.
 */
package com.mivetro.model;

public class CompanyData {

    /**
     * companyId : 9
     * companyDescription : 。。。不告诉你。嘿嘿嘿
     * companyAvatarPath : /storage/emulated/0/DCIM/Screenshots/comtest.jpg
     * hasJob : false
     */

    private String companyId;
    /**
     * Free text; not part of the sample.
     */
    private String companyAddress;
    private String companyName;
    /**
     * Stored as given; no phone format check.
     */
    private String companyPhone;
    /**
     * Stored as given; nothing checks that it is a valid address.
     */
    private String companyHomePage;
    private String companyDescription;
    /**
     * In the sample this is a local file path on the device rather than a remote address, so the
     * field can hold either.
     */
    private String companyAvatarPath;
    /**
     * Primitive boolean, false when unset; false in the sample too.
     */
    private boolean hasJob;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public String getCompanyHomePage() {
        return companyHomePage;
    }

    public String getCompanyDescription() {
        return companyDescription;
    }

    public String getCompanyAvatarPath() {
        return companyAvatarPath;
    }

    public boolean isHasJob() {
        return hasJob;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public void setCompanyHomePage(String companyHomePage) {
        this.companyHomePage = companyHomePage;
    }

    public void setCompanyDescription(String companyDescription) {
        this.companyDescription = companyDescription;
    }

    public void setCompanyAvatarPath(String companyAvatarPath) {
        this.companyAvatarPath = companyAvatarPath;
    }

    public void setHasJob(boolean hasJob) {
        this.hasJob = hasJob;
    }
}
