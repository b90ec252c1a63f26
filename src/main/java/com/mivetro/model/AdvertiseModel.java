package com.mivetro.model;

/**
 * The outer class has no fields of its own and holds only a nested entity with an advert's text
 * and thumbnail strings.
 */
public class AdvertiseModel {

    public static class DataEntity {

        private String text;
        private String thumbnail;

        public String getText() {
            return text;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
