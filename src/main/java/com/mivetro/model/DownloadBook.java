/*
 * Holds a response envelope whose DataEntity carries a version number and a download url. Every
 * member only stores or returns a value; data is null until set.
 */
package com.mivetro.model;

public class DownloadBook {

    /**
     * data : {"version":2}
     * msg : success
     * statusCode : 200
     */

    private DataEntity data;
    /**
     * Status text; "success" in the sample.
     */
    private String msg;
    /**
     * Primitive int, 0 when unset, 200 in the sample.
     */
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

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * The sample shows version 2 with no downloadUrl.
     */
    public static class DataEntity {
        /**
         * version : 2
         */

        private int version;
        /**
         * Absent from the sample, so it stays null unless set; check it before use.
         */
        private String downloadUrl;

        public int getVersion() {
            return version;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
