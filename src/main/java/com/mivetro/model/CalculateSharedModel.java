/*
 * Holds a response whose data is a list of shared calculation entries instead of a single object.
 * Each DataEntity carries a project name, a price and description as strings, a canUse flag, an
 * avatar, a result id and a submitter. Every member only stores or returns a value; fields left
 * unset stay null or false.
 */
package com.mivetro.model;

import java.util.List;

public class CalculateSharedModel {

    /**
     * data : [{"projectName":"222","price":"0","description":"1","canUse":true,"avatar":"","resultId":"5636"},{"projectName":"333","price":"0","description":"2","resultId":"5637"}]
     * msg : success
     * statusCode : 200
     */

    private String msg;
    /**
     * Primitive int, 0 when unset, 200 in the sample.
     */
    private int statusCode;
    /**
     * A list rather than one object; the sample holds two entries, and the list itself is returned
     * without copying.
     */
    private List<DataEntity> data;

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One shared entry; entries can differ in which fields they carry.
     */
    public static class DataEntity {
        /**
         * projectName : 222
         * price : 0
         * description : 1
         * canUse : true
         * avatar :
         * resultId : 5636
         */

        private String submitter;
        /**
         * Text, even when numeric: the sample uses "222" and "333".
         */
        private String projectName;
        /**
         * Kept as a String ("0" in the sample), so arithmetic needs an explicit parse.
         */
        private String price;
        private String description;
        /**
         * The second sample entry omits canUse; as a primitive boolean it then reads false.
         */
        private boolean canUse;
        private String avatar;
        /**
         * A String id ("5636", "5637" in the sample), not a number.
         */
        private String resultId;

        /**
         * submitter does not appear in the sample, so it returns null unless set.
         */
        public String getSubmitter() {
            return submitter;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getPrice() {
            return price;
        }

        public String getDescription() {
            return description;
        }

        public boolean isCanUse() {
            return canUse;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getResultId() {
            return resultId;
        }

        public void setSubmitter(String submitter) {
            this.submitter = submitter;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setCanUse(boolean canUse) {
            this.canUse = canUse;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setResultId(String resultId) {
            this.resultId = resultId;
        }
    }
}
