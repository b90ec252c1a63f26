/*
 * Wraps a status code and message around a DataEntity that holds a code level, a mandatory flag
 * and a list of Scope entries for a search filter. It only holds values.
 */
package com.mivetro.model;

import java.util.List;

public class FilterSearchScope {

    private DataEntity data;
    private int statusCode;
    private String msg;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Inner payload. The scopes list stays null unless it is set, codeLevel defaults to 0 and
     * mandatory defaults to false.
     */
    public static class DataEntity {

        private int codeLevel;
        private boolean mandatory;
        private List<Scope> scopes;

        public int getCodeLevel() {
            return codeLevel;
        }

        public void setCodeLevel(int codeLevel) {
            this.codeLevel = codeLevel;
        }

        public boolean isMandatory() {
            return mandatory;
        }

        public void setMandatory(boolean mandatory) {
            this.mandatory = mandatory;
        }

        public List<Scope> getScopes() {
            return scopes;
        }

        /**
         * Keeps the caller's list by reference, so later changes to that list show through
         * getScopes.
         */
        public void setScopes(List<Scope> scopes) {
            this.scopes = scopes;
        }
    }
}
