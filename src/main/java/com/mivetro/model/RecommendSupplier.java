/*
 * Pairs a supplier id with a url string. Both are stored as given, without validation, and are
 * null until set.
 */
package com.mivetro.model;

public class RecommendSupplier {

    private String supplierId;
    private String url;

    public String getSupplierId() {
        return supplierId;
    }

    public String getUrl() {
        return url;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
