/*
 * Holds an amount, a min_fee and max_fee pair, and a float percentage through plain getters and
 * setters.
 */
package com.info.emicalculator.pojo;

public class Processing_fees {
    /**
     * amount is not worked out from percentage or bounded by min_fee and max_fee here; each field
     * is set separately.
     */
    private int amount;

    private int min_fee;

    private int max_fee;

    /**
     * percentage defaults to 0.0 until set.
     */
    private float percentage;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMin_fee() {
        return min_fee;
    }

    public void setMin_fee(int min_fee) {
        this.min_fee = min_fee;
    }

    public int getMax_fee() {
        return max_fee;
    }

    public void setMax_fee(int max_fee) {
        this.max_fee = max_fee;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public float getPercentage() {
        return percentage;
    }
}
