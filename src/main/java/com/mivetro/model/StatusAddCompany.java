/*
 * Response for adding a company, whose data carries only a company id; both data and the id are
 * null when omitted.
 */
package com.mivetro.model;

public class StatusAddCompany {

    private DataEntity data;
    private String msg;
    private int statusCode;

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public static class DataEntity {

        private String companyId;

        public String getCompanyId() {
            return companyId;
        }
    }
}
