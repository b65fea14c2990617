/*
 * Gson reads only the records object of the getloandetail reply. That object holds three Razorpay
 * e-mandate strings: the subscription id, the payment id and the signature. Other keys in the
 * reply are ignored, and records itself is null when the reply has no records key.
 */
package com.example.singi.Offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the getloandetail reply: the loan's e-mandate values, each null when not recorded.
 */
public class VerificatonPaymentModel {
    @SerializedName("records")
    @Expose
    private Records records;

    public Records getRecords() {
        return records;
    }

    /**
     * Static, so Gson can build it on its own.
     */
    public static class Records {
        @SerializedName("emandate_razorpay_subscription_id")
        @Expose
        private String emandateRazorpaySubscriptionId;
        @SerializedName("emandate_razorpay_payment_id")
        @Expose
        private String emandateRazorpayPaymentId;
        @SerializedName("emandate_razorpay_signature")
        @Expose
        private String emandateRazorpaySignature;

        public String getEmandateRazorpaySubscriptionId() {
            return emandateRazorpaySubscriptionId;
        }

        public String getEmandateRazorpayPaymentId() {
            return emandateRazorpayPaymentId;
        }

        public String getEmandateRazorpaySignature() {
            return emandateRazorpaySignature;
        }
    }
}
