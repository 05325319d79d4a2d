package com.dortavel.Coaching.Activities.UnSubscribed;

/**
 * A row of the checkout's payment method list: the method's name and whether it is the chosen
 * one ("1") or not ("0").
 */
public class PaymentOption {
    private String isSelected;
    private String paymentType;

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
}
