/*
 * Holds three independent boolean flags, each false until set, with bean-style is and set
 * accessors; being Serializable, the whole set can be written out with Java serialization.
 */
package com.syvimex.patient.entity;

import java.io.Serializable;

public class OperateButton implements Serializable {
    public boolean cancelOrder;
    public boolean goPay;
    public boolean applyRefund;

    public boolean isCancelOrder() {
        return cancelOrder;
    }

    public void setCancelOrder(boolean cancelOrder) {
        this.cancelOrder = cancelOrder;
    }

    public boolean isGoPay() {
        return goPay;
    }

    public void setGoPay(boolean goPay) {
        this.goPay = goPay;
    }

    public boolean isApplyRefund() {
        return applyRefund;
    }

    public void setApplyRefund(boolean applyRefund) {
        this.applyRefund = applyRefund;
    }
}
