/*
 * A supplier's product with its name, price, description url, supplier id and name, plus a nested
 * contacts record. The class is read-only, so every field is set by deserialization.
 */
package com.mivetro.model;

public class ProductDetail {

    private SupProContactsEntity supProContacts;
    private String supProDescURL;
    private String supProName;
    /**
     * The price is kept as text, so no arithmetic or formatting happens here, and callers get it
     * exactly as it was sent.
     */
    private String supProPrice;
    private String supplierId;
    private String supplierName;

    public SupProContactsEntity getSupProContacts() {
        return supProContacts;
    }

    public String getSupProDescURL() {
        return supProDescURL;
    }

    public String getSupProName() {
        return supProName;
    }

    public String getSupProPrice() {
        return supProPrice;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    /**
     * Contact channels for the product; any channel missing from the response reads null, so each
     * one must be checked before it is shown.
     */
    public static class SupProContactsEntity {

        private String email;
        private String name;
        private String phone;
        private String qq;
        private String wechat;

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getQq() {
            return qq;
        }

        public String getWechat() {
            return wechat;
        }
    }
}
