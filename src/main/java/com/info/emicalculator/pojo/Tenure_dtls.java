/*
 * Pairs a tenure integer with a max_car_amount integer through plain accessors; Emi_cal holds a
 * list of these.
 */
package com.info.emicalculator.pojo;

public class Tenure_dtls {
    private int tenure;

    private int max_car_amount;

    public void setTenure(int tenure) {
        this.tenure = tenure;
    }

    public int getTenure() {
        return tenure;
    }

    public void setMax_car_amount(int max_car_amount) {
        this.max_car_amount = max_car_amount;
    }

    public int getMax_car_amount() {
        return max_car_amount;
    }
}
