/*
 * Holds one result as plain fields behind getters and setters, with no logic, validation or
 * derived values. Three fields hold other types from this package: a list of Car_interest, a
 * single Processing_fees and a list of Tenure_dtls. Response wraps one instance of this class.
 * Unset int fields read as 0, loan_interest as 0.0, and the list, object and String fields as
 * null. Any field can be set in any order, and nothing keeps one field in step with another.
 */
package com.info.emicalculator.pojo;

import java.util.List;

public class Emi_cal {
    /**
     * Nothing here keeps max_loan_amount at or above min_loan_amount, so a caller can store any
     * pair, including an inverted one.
     */
    private int max_loan_amount;

    private int min_loan_amount;

    private int loan_processing_fee;

    /**
     * loan_interest is the only float here; every other numeric field is an int.
     */
    private float loan_interest;

    private int car_elgible_bloan;

    /**
     * The setter stores the caller's list reference, so later changes made through that list
     * appear when getCar_interest is read.
     */
    private List<Car_interest> car_interest;

    /**
     * Nothing here copies processing_fees or checks it against loan_processing_fee; the two are
     * set separately.
     */
    private Processing_fees processing_fees;

    /**
     * Stored by reference like car_interest, so an empty list and a null list are both kept
     * exactly as given.
     */
    private List<Tenure_dtls> tenure_dtls;

    private int car_price;

    private String offer_text;

    /**
     * down_payment and emi_amount are stored as given; neither is worked out from car_price, the
     * loan fields or the tenure fields.
     */
    private int down_payment;

    private int emi_amount;

    /**
     * As with the loan amounts, nothing enforces min_tenure at or below max_tenure.
     */
    private int max_tenure;

    private int min_tenure;

    public int getMax_loan_amount() {
        return max_loan_amount;
    }

    public void setMax_loan_amount(int max_loan_amount) {
        this.max_loan_amount = max_loan_amount;
    }

    public int getLoan_processing_fee() {
        return loan_processing_fee;
    }

    public void setLoan_processing_fee(int loan_processing_fee) {
        this.loan_processing_fee = loan_processing_fee;
    }

    public float getLoan_interest() {
        return loan_interest;
    }

    public void setLoan_interest(float loan_interest) {
        this.loan_interest = loan_interest;
    }

    public int getCar_elgible_bloan() {
        return car_elgible_bloan;
    }

    public void setCar_elgible_bloan(int car_elgible_bloan) {
        this.car_elgible_bloan = car_elgible_bloan;
    }

    public void setCar_interest(List<Car_interest> car_interest) {
        this.car_interest = car_interest;
    }

    public List<Car_interest> getCar_interest() {
        return car_interest;
    }

    public void setProcessing_fees(Processing_fees processing_fees) {
        this.processing_fees = processing_fees;
    }

    public Processing_fees getProcessing_fees() {
        return processing_fees;
    }

    public void setTenure_dtls(List<Tenure_dtls> tenure_dtls) {
        this.tenure_dtls = tenure_dtls;
    }

    public List<Tenure_dtls> getTenure_dtls() {
        return tenure_dtls;
    }

    public void setCar_price(int car_price) {
        this.car_price = car_price;
    }

    public int getCar_price() {
        return car_price;
    }

    public void setOffer_text(String offer_text) {
        this.offer_text = offer_text;
    }

    public String getOffer_text() {
        return offer_text;
    }

    public void setDown_payment(int down_payment) {
        this.down_payment = down_payment;
    }

    public int getDown_payment() {
        return down_payment;
    }

    public void setEmi_amount(int emi_amount) {
        this.emi_amount = emi_amount;
    }

    public int getEmi_amount() {
        return emi_amount;
    }

    public void setMax_tenure(int max_tenure) {
        this.max_tenure = max_tenure;
    }

    public int getMax_tenure() {
        return max_tenure;
    }

    public void setMin_tenure(int min_tenure) {
        this.min_tenure = min_tenure;
    }

    public int getMin_tenure() {
        return min_tenure;
    }

    public void setMin_loan_amount(int min_loan_amount) {
        this.min_loan_amount = min_loan_amount;
    }

    public int getMin_loan_amount() {
        return min_loan_amount;
    }
}
