/*
 * Holds a login reply: an error number, a message and a nested ResultEntity with the user's name,
 * uid, avatar and two VIP fields. Every field passes through a plain setter and getter. result
 * stays null until setResult is called.
 */
package com.mivetro.model;

public class ZLLoginModel {

    private int errNo;
    private String msg;

    private ResultEntity result;

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public int getErrNo() {
        return errNo;
    }

    public String getMsg() {
        return msg;
    }

    public ResultEntity getResult() {
        return result;
    }

    /**
     * Static nested class, so it can be created and filled without an enclosing ZLLoginModel.
     */
    public static class ResultEntity {
        private String username;
        private String uid;
        /**
         * Two VIP fields are kept side by side, the boolean isVip and the String is_vip. Nothing
         * here keeps them in step.
         */
        private boolean isVip;
        private String avatar;
        private String is_vip;

        public void setUsername(String username) {
            this.username = username;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * The accessors for isVip are named setVip and isVip. Tools that go by accessor names see
         * a property called vip, while is_vip keeps its own accessors.
         */
        public void setVip(boolean isVip) {
            this.isVip = isVip;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public String getUsername() {
            return username;
        }

        public String getUid() {
            return uid;
        }

        public boolean isVip() {
            return isVip;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIs_vip() {
            return is_vip;
        }
    }
}
