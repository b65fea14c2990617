/*
 * Stand-in for the Razorpay checkout SDK (billing, which is not rebuilt here). It always answers
 * unpaid: open() reports a declined payment attempt for the order to the activity's
 * onPaymentError. Nothing here answers paid.
 */
package com.razorpay;

import android.app.Activity;

import java.util.UUID;

import org.json.JSONObject;

public class Checkout {
    public static final int PAYMENT_DECLINED = 2;

    public void open(Activity activity, JSONObject options) {
        if (activity instanceof PaymentResultWithDataListener) {
            String paymentId = "pay_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14);
            PaymentData data = new PaymentData(options.optString("order_id"), paymentId, null);
            ((PaymentResultWithDataListener) activity).onPaymentError(PAYMENT_DECLINED, "Payment declined by the billing stand-in", data);
        }
    }
}
