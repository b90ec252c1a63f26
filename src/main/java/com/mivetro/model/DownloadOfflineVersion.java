/*
 * Holds a response of a status code and a list of version strings, with no message field and no
 * nested data object, unlike the other envelopes here.
 */
package com.mivetro.model;

import java.util.List;

public class DownloadOfflineVersion {

    /**
     * data : ["111573808053996"]
     * statusCode : 200
     */

    private int statusCode;
    /**
     * A list of strings, returned without copying; the sample holds a single entry.
     */
    private List<String> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<String> getData() {
        return data;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
