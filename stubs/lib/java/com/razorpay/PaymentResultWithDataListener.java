/*
 * Stand-in for the Razorpay checkout SDK's result listener (billing, which is not rebuilt here).
 */
package com.razorpay;

public interface PaymentResultWithDataListener {
    void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData);

    void onPaymentError(int code, String description, PaymentData paymentData);
}
