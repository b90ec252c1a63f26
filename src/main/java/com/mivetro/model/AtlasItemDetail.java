/*
 * Holds a response envelope whose DataEntity describes one atlas item: its atlas id, its own id,
 * the id of the next item, a title and a url. Reading the data means checking statusCode and msg,
 * then taking getData, which stays null if never set. Every accessor only stores or returns a
 * value.
 */
package com.mivetro.model;

public class AtlasItemDetail {

    /**
     * data : {"atlasId":"00","atlasItemId":"00","nextAtlasItemId":"01","title":"实验指导说明","url":"/atlas/00_实验指导说明.md"}
     * msg : success
     * statusCode : 200
     */

    private DataEntity data;
    /**
     * Free-text status message; "success" in the sample.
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
     * Details for one atlas item, including a pointer to the following item.
     */
    public static class DataEntity {
        /**
         * atlasId : 00
         * atlasItemId : 00
         * nextAtlasItemId : 01
         * title : 实验指导说明
         * url : /atlas/00_实验指导说明.md
         */

        private String atlasId;
        /**
         * Matches atlasId in the sample ("00" for both), but the two are stored separately.
         */
        private String atlasItemId;
        /**
         * Id of the following item, "01" after "00" in the sample; this class has no field for a
         * previous item.
         */
        private String nextAtlasItemId;
        private String title;
        /**
         * In the sample this is a path starting with /atlas/ rather than a full address.
         */
        private String url;

        public String getAtlasId() {
            return atlasId;
        }

        public String getAtlasItemId() {
            return atlasItemId;
        }

        public String getNextAtlasItemId() {
            return nextAtlasItemId;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setAtlasId(String atlasId) {
            this.atlasId = atlasId;
        }

        public void setAtlasItemId(String atlasItemId) {
            this.atlasItemId = atlasItemId;
        }

        public void setNextAtlasItemId(String nextAtlasItemId) {
            this.nextAtlasItemId = nextAtlasItemId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
