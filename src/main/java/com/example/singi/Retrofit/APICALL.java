/*
 * Sends one form-encoded POST through Volley to the backend's purchase path, carrying the token,
 * EMI id, payment id, order id and status. The reply is read as JSON and its message key is shown
 * in a toast. A reply that is not JSON or lacks message is only logged. Each call builds its own
 * request queue and stops it once its request finishes, so no queue lives on between calls.
 */
package com.example.singi.Retrofit;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records a payment attempt of an EMI at the backend and shows the server's message.
 */
public class APICALL {
    private static final String TAG = "APICALL";

    public static void purchase(Activity activity, String token, String id, String payment_id, String order_id, String status) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Retrofit.BASE_URL + "purchase", response -> {
            try {
                Toast.makeText(activity, new JSONObject(response).getString("message"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                Log.e(TAG, "purchase: " + e.getMessage());
            }
        }, error -> Toast.makeText(activity, "" + error.getMessage(), Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("id", id);
                params.put("payment_id", payment_id);
                params.put("order_id", order_id);
                params.put("status", status);
                return params;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(activity);
        queue.addRequestFinishedListener(request -> queue.stop());
        queue.add(stringRequest);
    }
}
