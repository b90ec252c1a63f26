/*
 * Reports whether maintenance is on and carries a message. The flag defaults to false when it is
 * not set.
 */
package com.mivetro.model;

public class MaintainModel {

    private boolean maintain;
    private String msg;

    public boolean isMaintain() {
        return maintain;
    }

    public void setMaintain(boolean maintain) {
        this.maintain = maintain;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
