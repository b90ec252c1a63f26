/*
 * Holds a reply whose payload is a list of notices, each with a reference id, an int resource type
 * and display text, inside the statusCode and msg envelope.
 */
package com.mivetro.model;

import java.util.List;

public class UpdateNotice {


    private List<DataEntity> data;
    private String msg;
    private int statusCode;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public static class DataEntity {

        private String referenceId;
        /**
         * resourceType is an int with no named values here and defaults to 0; referenceId and text
         * stay null until set, so a notice may carry no reference at all.
         */
        private int resourceType;
        private String text;

        public void setReferenceId(String referenceId) {
            this.referenceId = referenceId;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getReferenceId() {
            return referenceId;
        }

        public int getResourceType() {
            return resourceType;
        }

        public String getText() {
            return text;
        }
    }
}
