/*
 * Opens a payment web page for the subscription id passed in the intent, then lets the user
 * confirm the result with a submit button. The button calls paymentverifay, which requests the
 * loan's details by loan_id. The loan counts as set up only when all three e-mandate ids are
 * present. In that case they are copied into a JSONObject and a success toast appears; any other
 * reply asks the user to clear the payment.
 */
package com.example.singi.Offer;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.singi.Retrofit.Retrofit;
import com.example.singi.Retrofit.RetrofitInterface;
import com.example.singitraders.R;
import com.google.android.material.button.MaterialButton;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Payment_auth extends AppCompatActivity {

    WebView webView;
    MaterialButton btn_submit;
    String sub_id;
    String loan_id;
    String razorpay_subscription_id;
    String razorpay_payment_id;
    String razorpay_signature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_auth);

        btn_submit = findViewById(R.id.btn_submit);
        webView = findViewById(R.id.webview);
        // getStringExtra returns null for a missing extra, and string concatenation then puts the
        // literal "null" into the URL.
        sub_id = getIntent().getStringExtra("sub_id");
        loan_id = getIntent().getStringExtra("loan_id");
        webView.loadUrl("https://payments.example/demo/razorpaypayment?subscription_id=" + sub_id);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new request, and nothing blocks repeated taps while one is
                // pending.
                paymentverifay();
            }
        });
    }


    public void paymentverifay(){
        RetrofitInterface retrofitInterface = Retrofit.getClient().create(RetrofitInterface.class);
        Call<VerificatonPaymentModel> call = retrofitInterface.getloandetail(loan_id);
        call.enqueue(new Callback<VerificatonPaymentModel>() {
            @Override
            public void onResponse(Call<VerificatonPaymentModel> call, Response<VerificatonPaymentModel> response) {
                JSONObject options = new JSONObject();
                // An HTTP error has no body; like a loan without records, it asks to clear the payment.
                if (response.body() != null && response.body().getRecords()!=null) {
                    // All three ids must be non-null; if any one is missing, the user gets the
                    // same message as for a loan with no records.
                    if (response.body().getRecords().getEmandateRazorpaySubscriptionId() != null && response.body().getRecords().getEmandateRazorpayPaymentId() != null && response.body().getRecords().getEmandateRazorpaySignature() != null) {
                        // Each put has its own try, so a failure on one key does not skip the
                        // others.
                        try {
                            options.put("razorpay_subscription_id", response.body().getRecords().getEmandateRazorpaySubscriptionId().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            options.put("razorpay_payment_id", response.body().getRecords().getEmandateRazorpayPaymentId().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            options.put("razorpay_signature", response.body().getRecords().getEmandateRazorpaySignature().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Toast.makeText(Payment_auth.this, "Scription suceesfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Payment_auth.this, "plz Clear Payment", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(Payment_auth.this, "plz Clear Payment", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VerificatonPaymentModel> call, Throwable t) {
                // A network failure is only logged; the user sees no message and can tap submit
                // again.
                Log.d("test", "test" + t);
            }
        });
    }
}
