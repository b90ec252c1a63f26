/*
 * Holds a reply whose payload names one audio file, with a statusCode but, unlike the other
 * envelopes, no msg field; statusCode reads 0 and data null until set.
 */
package com.mivetro.model;

public class UpdateAudio {


    private DataEntity data;
    private int statusCode;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public DataEntity getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public static class DataEntity {

        private String audioFileName;

        public void setAudioFileName(String audioFileName) {
            this.audioFileName = audioFileName;
        }

        public String getAudioFileName() {
            return audioFileName;
        }
    }
}
