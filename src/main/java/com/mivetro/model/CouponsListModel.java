/*
 * Holds a response envelope whose DataEntity has a total count and a list of CodeListEntity coupon
 * codes. Each code carries a code string, an expiry as a long, deduction and return amounts as
 * doubles, a string id and an int state. Every member only stores or returns a value, so ranges,
 * units and consistency are left to the code that reads them.
 */
package com.mivetro.model;

import java.util.List;

public class CouponsListModel {

    /**
     * data : {"total":4,"codeList":[{"code":"djdiei","expiredDate":0,"deductionValue":112.41999816894531,"id":"2","state":0,"returnValue":11},{"code":"","expiredDate":0,"deductionValue":0,"id":"3","state":0,"returnValue":0},{"code":"djdiei","expiredDate":0,"deductionValue":112.41999816894531,"id":"4","state":0,"returnValue":0},{"code":"A6y7ty","expiredDate":0,"deductionValue":3,"id":"5","state":1,"returnValue":12}]}
     * msg : success
     * statusCode : 200
     */

    private DataEntity data;
    /**
     * Status text; "success" in the sample.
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
     * Page of coupon codes with a separately reported total.
     */
    public static class DataEntity {
        /**
         * total : 4
         * codeList : [{"code":"djdiei","expiredDate":0,"deductionValue":112.41999816894531,"id":"2","state":0,"returnValue":11},{"code":"","expiredDate":0,"deductionValue":0,"id":"3","state":0,"returnValue":0},{"code":"djdiei","expiredDate":0,"deductionValue":112.41999816894531,"id":"4","state":0,"returnValue":0},{"code":"A6y7ty","expiredDate":0,"deductionValue":3,"id":"5","state":1,"returnValue":12}]
         */

        private int total;
        /**
         * total is stored apart from this list; in the sample total 4 matches four entries, but
         * nothing here keeps them equal, so use the list size to iterate.
         */
        private List<CodeListEntity> codeList;

        public int getTotal() {
            return total;
        }

        public List<CodeListEntity> getCodeList() {
            return codeList;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setCodeList(List<CodeListEntity> codeList) {
            this.codeList = codeList;
        }

        /**
         * One coupon code entry; the sample shows codes need not be unique, since ids 2 and 4 both
         * carry "djdiei" and id 3 has an empty code, so id is the field that tells entries apart.
         */
        public static class CodeListEntity {
            /**
             * code : djdiei
             * expiredDate : 0
             * deductionValue : 112.41999816894531
             * id : 2
             * state : 0
             * returnValue : 11
             */

            private String code;
            /**
             * A long; every sample entry has 0, and the unit is not set here.
             */
            private long expiredDate;
            /**
             * A double, so the sample value 112.41999816894531 is kept as given and needs rounding
             * before display.
             */
            private double deductionValue;
            /**
             * Kept as a String ("2" to "5" in the sample), so compare with equals, not
             * numerically.
             */
            private String id;
            /**
             * Primitive int; the sample uses 0 and 1, and an unset value reads 0.
             */
            private int state;
            /**
             * A double, though the sample carries whole numbers such as 11 and 12; the sample
             * pairs deductionValue 3 with returnValue 12, so the two amounts are independent.
             */
            private double returnValue;

            public String getCode() {
                return code;
            }

            public long getExpiredDate() {
                return expiredDate;
            }

            public double getDeductionValue() {
                return deductionValue;
            }

            public String getId() {
                return id;
            }

            public int getState() {
                return state;
            }

            public double getReturnValue() {
                return returnValue;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setExpiredDate(long expiredDate) {
                this.expiredDate = expiredDate;
            }

            public void setDeductionValue(double deductionValue) {
                this.deductionValue = deductionValue;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setReturnValue(double returnValue) {
                this.returnValue = returnValue;
            }
        }
    }
}
