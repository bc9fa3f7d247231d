/*
 * Wraps a single Emi_cal, which stays null until setEmi_cal stores one.
 */
package com.info.emicalculator.pojo;

public class Response {
    private Emi_cal emi_cal;

    public Emi_cal getEmi_cal() {
        return emi_cal;
    }

    public void setEmi_cal(Emi_cal emi_cal) {
        this.emi_cal = emi_cal;
    }
}
