/*
 * Holds a statusCode, a msg and a data entity for one audio entry. That entity carries an audio
 * url, a duration, a list of image urls, a name and a title.
 */
package com.mivetro.model;

import java.util.List;

public class KnowledgeAudioModel {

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

        private String audioUrl;
        /**
         * The duration is a plain int whose unit this class does not state; check the code that
         * reads it before converting it.
         */
        private int duration;
        private List<String> imageUrls;
        private String name;
        private String title;

        public String getAudioUrl() {
            return audioUrl;
        }

        public int getDuration() {
            return duration;
        }

        public List<String> getImageUrls() {
            return imageUrls;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }
    }
}
