/*
 * Read-only exam category entry whose text stays null until deserialization fills it.
 */
package com.mivetro.model;

public class MyExamCategory {

    public static class DataEntity {

        private String text;

        public String getText() {
            return text;
        }
    }
}
