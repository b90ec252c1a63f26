/*
 * Holds a response envelope whose DataEntity carries a result string and a calcDoc flag. Every
 * member only stores or returns a value; data is null until set.
 */
package com.mivetro.model;

public class CalculateResultModel {

    /**
     * data : {"result":"","calcDoc":true}
     * msg : success
     * statusCode : 200
     */

    private DataEntity data;
    /**
     * Status text; "success" in the sample.
     */
    private String msg;
    /**
     * Primitive int, 0 when unset.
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
     * Result of a calculation; result may be an empty string, as in the sample, even when calcDoc
     * is true.
     */
    public static class DataEntity {
        /**
         * result :
         * calcDoc : true
         */

        private String result;
        /**
         * Primitive boolean, so it reads false when unset.
         */
        private boolean calcDoc;

        public String getResult() {
            return result;
        }

        public boolean isCalcDoc() {
            return calcDoc;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setCalcDoc(boolean calcDoc) {
            this.calcDoc = calcDoc;
        }
    }
}
