/*
 * Wraps a status code and message around a DataEntity of per-category exam progress. The entity
 * holds days left, done and total counts, and flags for new answers, new questions and mentor
 * status. Only getters and setters are defined, so nothing here is computed or checked.
 */
package com.mivetro.model;

public class ExamCategoryDetail {

    private DataEntity data;
    private int statusCode;
    private String msg;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Inner payload. The done and total counts are stored as double, so dividing getDoneNum() by
     * getTotalNum() is floating-point division: done 3 and total 4 give 0.75, not the 0 that int
     * division would give.
     */
    public static class DataEntity {

        private int daysToExam;
        private double doneNum;
        private boolean hasNewAnswer;
        private boolean hasNewQuestion;
        private boolean mentor;
        private double totalNum;

        public int getDaysToExam() {
            return daysToExam;
        }

        public void setDaysToExam(int daysToExam) {
            this.daysToExam = daysToExam;
        }

        public double getDoneNum() {
            return doneNum;
        }

        /**
         * Takes an int that is widened to the double field, so this setter cannot store a
         * fractional value even though the getter returns double.
         */
        public void setDoneNum(int doneNum) {
            this.doneNum = doneNum;
        }

        public boolean isHasNewAnswer() {
            return hasNewAnswer;
        }

        public void setHasNewAnswer(boolean hasNewAnswer) {
            this.hasNewAnswer = hasNewAnswer;
        }

        public boolean isHasNewQuestion() {
            return hasNewQuestion;
        }

        public void setHasNewQuestion(boolean hasNewQuestion) {
            this.hasNewQuestion = hasNewQuestion;
        }

        public boolean isMentor() {
            return mentor;
        }

        public void setMentor(boolean mentor) {
            this.mentor = mentor;
        }

        public double getTotalNum() {
            return totalNum;
        }

        /**
         * Widens int to double like setDoneNum. If the total is zero, a done/total ratio comes out
         * as NaN or Infinity instead of throwing.
         */
        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }
    }
}
