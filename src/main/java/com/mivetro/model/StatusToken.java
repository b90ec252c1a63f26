/*
 * Holds a reply whose payload is a token string and a newUser flag, inside the usual statusCode
 * and msg envelope; nothing here validates the token.
 */
package com.mivetro.model;

public class StatusToken {


    private DataEntity data;
    private String msg;
    private int statusCode;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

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

        /**
         * Primitive boolean, so a payload that never sets it reports false, meaning not a new
         * user.
         */
        private boolean newUser;
        private String token;

        public void setNewUser(boolean newUser) {
            this.newUser = newUser;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public boolean isNewUser() {
            return newUser;
        }

        public String getToken() {
            return token;
        }
    }
}
