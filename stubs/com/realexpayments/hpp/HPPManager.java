package com.realexpayments.hpp;

import android.app.Fragment;

/**
 * Stand-in for the Addon Payments / Realex HPP Android library, which no registry here serves.
 * It keeps the payment page's settings; it takes no payment: every payment is answered as not paid
 * (see README, "Stand-ins").
 */
public class HPPManager {
    private String hppRequestProducerURL;
    private String hppURL;
    private String hppResponseConsumerURL;
    private String merchantId;
    private String account;
    private String currency;
    private String amount;

    public void setHppRequestProducerURL(String url) {
        this.hppRequestProducerURL = url;
    }

    public void setHppURL(String url) {
        this.hppURL = url;
    }

    public void setHppResponseConsumerURL(String url) {
        this.hppResponseConsumerURL = url;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * The payment page: once attached, it answers its host (the HPPManagerListener) with the
     * outcome of the payment.
     */
    public Fragment newInstance() {
        return new HPPManagerFragment(this);
    }

    void answer(HPPManagerListener listener) {
        listener.hppManagerFailedWithError(new HPPError("Payment of " + amount + " " + currency
                + " to " + merchantId + " not taken: no payment page here"));
    }
}
