/*
 * Wraps a status code around a DataEntity of two income amounts. Unlike the other response
 * wrappers here, it has no message field.
 */
package com.mivetro.model;

public class MyIncome {

    private DataEntity data;
    private int statusCode;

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

    public static class DataEntity {

        /**
         * The amounts are doubles, so sums can show binary rounding: 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        private double income;
        private double withdrawableIncome;

        public double getIncome() {
            return income;
        }

        public void setIncome(double income) {
            this.income = income;
        }

        public double getWithdrawableIncome() {
            return withdrawableIncome;
        }

        public void setWithdrawableIncome(double withdrawableIncome) {
            this.withdrawableIncome = withdrawableIncome;
        }
    }
}
