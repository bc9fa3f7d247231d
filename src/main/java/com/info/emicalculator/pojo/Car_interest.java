/*
 * Holds a min_amount and max_amount integer pair together with a roi string, exposed through plain
 * accessors that store and return values without checks.
 */
package com.info.emicalculator.pojo;

public class Car_interest {
    private int min_amount;

    private int max_amount;

    /**
     * roi is kept as a String, so nothing here parses it, and it stays null until set.
     */
    private String roi;

    public void setMin_amount(int min_amount){
        this.min_amount = min_amount;
    }
    public int getMin_amount(){
        return this.min_amount;
    }
    public void setMax_amount(int max_amount){
        this.max_amount = max_amount;
    }
    public int getMax_amount(){
        return this.max_amount;
    }
    public void setRoi(String roi){
        this.roi = roi;
    }
    public String getRoi(){
        return this.roi;
    }

}
