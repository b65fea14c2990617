/*
 * Shows one unpaid EMI passed in through the launching Intent and lets the user pay it through
 * Razorpay. Pressing the submit button converts the displayed price into paise and calls
 * setRazorPayUrl, which POSTs an order request to BASE_URL. The amount and id from the order's
 * JSON reply go to makePayment, which opens Razorpay Checkout. Checkout then calls back
 * onPaymentSuccess or onPaymentError, and both report the outcome through APICALL.purchase with
 * the session token and the id read from the Intent. The fields amount and amount_in_small carry
 * the converted price from the button handler to the request.
 */
package com.example.singi.Offer;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.singi.Retrofit.APICALL;
import com.example.singi.SessionManager.SessionManager;
import com.example.singi.Signature;
import com.example.singi.Util;
import com.example.singitraders.R;
import com.google.android.material.button.MaterialButton;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.io.UnsupportedEncodingException;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing PaymentResultWithDataListener routes Checkout's result into the two callbacks at
 * the bottom of the class, where status is set just before it is sent.
 */
public class UnPaidActivity extends Activity implements PaymentResultWithDataListener {
    Activity activity = this;
    ImageView img_back;

    private static final String TAG = "UnPaidActivity";
    /**
     * Each of these is copied from an Intent extra in onCreate and stays "" when that extra is
     * absent; id is the record reported to APICALL.purchase, and status holds "success" or "fail"
     * once Checkout answers.
     */
    String emi_price_total = "", loan_date = "", id = "", emi_status = "",status="",loan_id="";
    TextView txt_loandate, txt_price, txt_status;
    MaterialButton btn_submit;
    /**
     * amount is the string sent as the order's amount parameter; amount_in_small is the same value
     * as an int and only decides whether an order is requested at all.
     */
    String amount = "";
    int amount_in_small;
    SessionManager sessionManager;
    /**
     * Order-creation endpoint; the JVM system property singi.razorpay.url replaces it when set,
     * otherwise the Razorpay orders URL is used.
     */
    public static final String BASE_URL = System.getProperty("singi.razorpay.url", "https://api.razorpay.com/v1/orders");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_paid);
        /**
         * sessionManager Initiation
         */
        sessionManager = new SessionManager(activity);
        /**
         * TextView txt_loandate Initiation
         */
        txt_loandate = findViewById(R.id.txt_loandate);


        /**
         * ImageView img_back Initiation
         */
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(view -> {
            onBackPressed();
        });

        /**
         * TextView txt_price Initiation
         */
        txt_price = findViewById(R.id.txt_price);
        /**
         * TextView txt_status Initiation
         */
        txt_status = findViewById(R.id.txt_status);

        /**
         * MaterialButton btn_submit Initiation
         */
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(view -> {
            String samount = emi_price_total;
            Log.d("samount","samount"+samount);
            // Without a price the amount stays 0 and setRazorPayUrl creates no order.
            float amountss=samount.isEmpty() ? 0 : Float.parseFloat(samount);
            // Multiplies rupees by 100 and rounds to whole paise, e.g. "499.5" gives 49950;
            // rounding also absorbs float error such as 0.29f*100 = 28.999998 becoming 29. A price
            // that is not a number makes parseFloat throw NumberFormatException inside the click
            // handler.
            int amountes = Math.round(amountss*100);
            amount_in_small= amountes;
            amount=String.valueOf(amountes);

            setRazorPayUrl();
        });
        /**
         * String emi_price_total
         */
        if (getIntent().getStringExtra("emi_price_total")!=null){
            emi_price_total=getIntent().getStringExtra("emi_price_total");
            txt_price.setText(emi_price_total);
        }
        /**
         * String loan_date
         */
        if (getIntent().getStringExtra("loan_date")!=null){
            loan_date=getIntent().getStringExtra("loan_date");
            txt_loandate.setText(loan_date);

        }
        /**
         * String emi_status
         */
        if (getIntent().getStringExtra("emi_status")!=null){
            emi_status=getIntent().getStringExtra("emi_status");
            txt_status.setText(emi_status);

        }
        /**
         * String id
         */
        if (getIntent().getStringExtra("id")!=null){

            id=getIntent().getStringExtra("id");

        }

    }

    /**
     * RazorPayUrl
     */

    public void setRazorPayUrl() {
        Log.e("setRazorPayUrl:amount:","setRazorPayUrl:amount:"+amount_in_small);
        // Zero means either no price or a price that rounds to 0 paise; then no request is sent
        // and the user sees nothing.
        if (amount_in_small != 0) {

            // The reply is parsed as an order object, and its own amount in paise and id are
            // forwarded, so Checkout charges what the order says rather than the local amount
            // field.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String response_amount = jsonObject.getString("amount");
                            // This local id is the order id and shadows the id field, which keeps
                            // the Intent value that purchase reports later.
                            String id = jsonObject.getString("id");
                            makePayment(response_amount, id);

                        } catch (JSONException e) {
                            Log.e("setRazorPayUrl:amount:", "onResponse: exception:" + e.getMessage());
                        }

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Only ServerError bodies are decoded and logged; timeouts, connection errors
                    // and other failures end here with no log, and a body that is not JSON ends in
                    // the JSONException log.
                    NetworkResponse networkResponse = error.networkResponse;
                    if (error instanceof ServerError) {
                        if (networkResponse != null) {
                            try {
                                String res = new String(networkResponse.data,
                                        HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                                Log.e("setRazorPayUrl:amount:", "onErrorResponse: obj:" + obj.toString());
                            } catch (UnsupportedEncodingException e1) {
                                Log.e("setRazorPayUrl:amount:", "Volley getMessage:exception:" + e1.getMessage());
                            } catch (JSONException e2) {
                                Log.e("setRazorPayUrl:amount:", "Volley getMessage:exception:" + e2.getMessage());

                            }
                        }
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley sends these as a form-encoded POST body; amount is in paise, receipt
                    // is sent empty and payment_capture is "1".
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("amount", amount);
                    params.put("currency", "INR");
                    params.put("receipt", "");
                    params.put("payment_capture", "1");
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    // Basic authentication: key id and secret joined by a colon, then
                    // Base64-encoded with NO_WRAP so the header value stays on one line.
                    String creds = String.format("%s:%s", "YOUR_RAZORPAY_KEY_ID", "YOUR_RAZORPAY_KEY_SECRET");
                    String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                    headers.put("Authorization", auth);
                    return headers;
                }
            };
            // A new queue is built on every press; the finished listener registered below clears
            // its cache and stops it once this request completes, so its worker threads do not
            // stay alive.
            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            // 60-second timeout and one retry; with multiplier 1.0 Volley adds timeout ×
            // multiplier, so the retry waits up to 120 seconds.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            requestQueue.add(stringRequest);

            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                @Override
                public void onRequestFinished(Request<Object> request) {
                    requestQueue.getCache().clear();
                    requestQueue.stop();
                }
            });

        }

    }

    /**
     * RazorPay Integration
     */

    private void makePayment(String response_amount, String order_id) {

        // Checkout.open launches Razorpay's payment screen; its result arrives through this
        // activity's listener callbacks, not as a return value.
        final Checkout checkout = new Checkout();
        try {
            JSONObject options = new JSONObject();
            options.put("order_id", order_id);
            options.put("currency", "INR");
            // parseInt throws on a non-integer amount; that exception, like a JSON error, is
            // caught below and only logged, leaving the user on this screen.
            options.put("amount", Integer.parseInt(response_amount)); //pass amount in currency subunits
            JSONObject preFill = new JSONObject();
            options.put("prefill", preFill);
            checkout.open(activity, options);
        } catch (Exception e) {
            Log.e("", "Error in starting Razorpay Checkout:" + e);
        }


    }
    /**
     * Success Response 3.
     */
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        // Checkout supplies the order id, payment id and signature that the check below compares.
        String sign = paymentData.getSignature();
         String ordrid=paymentData.getOrderId();
         String payment_id=paymentData.getPaymentId();
        status="success";

        try {
            // The expected signature is computed from "order_id|payment_id" with the key secret;
            // purchase is reported only when it equals the signature Checkout returned, and a
            // mismatch produces no message or log.
            String gntrdsign = Signature.calculateRFC2104HMAC(ordrid + "|" + payment_id, "YOUR_RAZORPAY_KEY_SECRET");
            if (gntrdsign.equals(sign)){
        // When offline a toast tells the user, and the successful payment is not queued or sent
        // later.
        if (Util.isConnectedToInternet(activity)){
            APICALL.purchase(activity,sessionManager.getToken(),id,payment_id,ordrid,status);
        }
        else {
            Toast.makeText(activity, getResources().getString(R.string.no_connection),Toast.LENGTH_SHORT).show();

        }
            }

        } catch (SignatureException e) {
            Log.e(TAG, "onPaymentSuccess: signatureException:"+e.getMessage());
        }


    }
    /**
     * Failed Response
     */


    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        // Failure is reported with no signature check and only when connected; offline, nothing is
        // shown to the user.
        String payment_id=paymentData.getPaymentId();
         String ordrid=paymentData.getOrderId();
        status="fail";
        if (Util.isConnectedToInternet(activity)){
            APICALL.purchase(activity,sessionManager.getToken(),id,payment_id,ordrid,status);
        }
    }
}
