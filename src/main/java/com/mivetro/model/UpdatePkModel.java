/*
 * Holds a reply whose payload is two rival figures, a correct count and a score, inside the
 * statusCode and msg envelope.
 */
package com.mivetro.model;

public class UpdatePkModel {


    private DataEntity data;
    private String msg;
    private int statusCode;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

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

        /**
         * Both are plain ints defaulting to 0, so an unfilled payload looks the same as a rival
         * with no correct answers and a zero score.
         */
        private int rivalCorrect;
        private int rivalScore;

        public void setRivalCorrect(int rivalCorrect) {
            this.rivalCorrect = rivalCorrect;
        }

        public void setRivalScore(int rivalScore) {
            this.rivalScore = rivalScore;
        }

        public int getRivalCorrect() {
            return rivalCorrect;
        }

        public int getRivalScore() {
            return rivalScore;
        }
    }
}
