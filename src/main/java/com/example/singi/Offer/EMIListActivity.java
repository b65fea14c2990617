/*
 * Shows the signed-in customer's EMI schedule and any pre-approved offer. onCreate wires the views
 * and a single list, datumList, which EMIAdapter displays, then getEmiList loads the first page
 * through Retrofit with the session token. That response fills the offer panel, replaces the list
 * and stores the page metadata in record. Scrolling then calls loadNextDataFromApi, which posts to
 * record's next-page URL with Volley, appends the rows and replaces record, while loading stops a
 * second request starting before the first finishes.
 */
package com.example.singi.Offer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.example.singi.Dashborad.DashboardActivity;
import com.example.singi.Helper.EndlessRecyclerOnScrollListener;
import com.example.singi.Network.Connectivity;
import com.example.singi.Retrofit.Retrofit;
import com.example.singi.Retrofit.RetrofitInterface;
import com.example.singi.SessionManager.SessionManager;
import com.example.singitraders.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EMIListActivity extends AppCompatActivity {

    RecyclerView rec_offer_emi;
    /**
     * The same instance is given to EMIAdapter and is only cleared and appended to, never
     * reassigned, so the adapter's reference stays current.
     */
    List<EmiModel.Datum> datumList;
    EMIAdapter emiAdapter;
    SessionManager sessionManager;
    Connectivity connectivity;
    ProgressDialog dialog;
    Activity activity = this;
    LinearLayoutManager linearLayoutManager;
    TextView txt_no_data,offer_amt,offer_date,offer_msg;
    /**
     * Paging metadata of the latest page loaded; null until the first response arrives, which
     * keeps scrolling from requesting pages too early. A null next-page URL on the last page ends
     * paging.
     */
    EmiModel.Records record;
    LinearLayout offerView;
    ImageView approved,gift;
    /** True while a next-page request is in flight, so scrolling does not ask for it again. */
    boolean loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emilist);
        rec_offer_emi = findViewById(R.id.rec_offer_emi);
        offer_amt = findViewById(R.id.offer_ammount);
        offer_date = findViewById(R.id.offer_date);
        offer_msg = findViewById(R.id.txt_offer_msg);
        txt_no_data = findViewById(R.id.txt_no_data);
        approved = findViewById(R.id.getPreApproved);
        gift = findViewById(R.id.gifGIft);
        offerView = findViewById(R.id.offerView);
        sessionManager = new SessionManager(activity);
        connectivity = new Connectivity(activity);
        dialog = new ProgressDialog(activity);


        // Both images are loaded as GIF drawables through Glide, bound to this activity's
        // lifecycle, and set on their views when ready.
        Glide.with(this).asGif().load(R.drawable.approved).into(new ImageViewTarget<GifDrawable>(approved) {
            @Override
            protected void setResource(GifDrawable resource) {
                approved.setImageDrawable(resource);
            }
        });
        Glide.with(this).asGif().load(R.drawable.gift).into(new ImageViewTarget<GifDrawable>(gift) {
            @Override
            protected void setResource(GifDrawable resource) {
                gift.setImageDrawable(resource);
            }
        });
        datumList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        emiAdapter = new EMIAdapter(activity, datumList);
        // Tells RecyclerView that content changes do not alter its own size, so it can skip
        // re-measuring itself on adapter updates.
        rec_offer_emi.setHasFixedSize(true);
        rec_offer_emi.setLayoutManager(linearLayoutManager);
        rec_offer_emi.setAdapter(emiAdapter);

        // Next pages are requested from onScrolled rather than from onLoadMore, whose body is
        // empty here.
        rec_offer_emi.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page, int itemCount, RecyclerView recyclerView) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fetch the next page while the server reports one and none is on its way
                if (!loading && record != null && record.getNextPageUrl() != null)
                    loadNextDataFromApi();
            }
        });

        // The first page is requested once per creation of the screen.
        getEmiList();
    }
    private void getEmiList() {
        // The progress dialog is shown before the connectivity check, so both the offline branch
        // and the callbacks close it.
        dialog.show();
        if(connectivity.isConnected()){
            RetrofitInterface retrofitInterface = Retrofit.getClient().create(RetrofitInterface.class);
            Call<EmiModel> call = retrofitInterface.getemi(sessionManager.getToken());
            call.enqueue(new Callback<EmiModel>() {
                @Override
                public void onResponse(Call<EmiModel> call, Response<EmiModel> response) {
                    dialog.dismiss();
                    if (response != null && response.body() != null) {
                        if (response.body().getResult() != null && response.body().getResult().equals("1")) {
                            // The offer panel and message are hidden when the amount is missing or
                            // exactly the string "0"; any other value shows them.
                            if(response.body().getUser().getOfferAmount() == null || response.body().getUser().getOfferAmount().equals("0")){
                                offerView.setVisibility(View.GONE);
                                offer_msg.setVisibility(View.GONE);
                            }
                            else{
                            offer_amt.setText("Rs."+response.body().getUser().getOfferAmount());
                            String d = response.body().getUser().getOfferValidTillDate();
                            try {
                                // The validity date arrives as year-month-day and is shown as
                                // day-month-year, the same order the EMI rows use.
                                SimpleDateFormat originalDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = originalDateFormat.parse(d);
                                SimpleDateFormat desiredDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                String formattedDateString = desiredDateFormat.format(date);
                                offer_date.setText(formattedDateString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            offer_msg.setText(response.body().getUser().getOfferMessage());
                            offerView.setVisibility(View.VISIBLE);
                            offer_msg.setVisibility(View.VISIBLE);
                        }
                            // Rows are handled apart from the offer, so a response with no offer
                            // can still list EMIs.
                            if (response.body().getRecords() != null) {
                                txt_no_data.setVisibility(View.GONE);
                                rec_offer_emi.setVisibility(View.VISIBLE);
                                // Clearing before adding makes a reload replace the rows instead
                                // of repeating them; record is stored afterwards, which makes
                                // paging possible from this point.
                                datumList.clear();
                                datumList.addAll(response.body().getRecords().getData());
                                emiAdapter.notifyDataSetChanged();
                                record = response.body().getRecords();
                            } else {
                                rec_offer_emi.setVisibility(View.GONE);
                                txt_no_data.setVisibility(View.VISIBLE);
                            }

                        }
                         else if (response.body().getResult() != null && response.body().getResult().equals("-1")) {
                            dialog.dismiss();
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    }

                }


                @Override
                public void onFailure(Call<EmiModel> call, Throwable t) {
                    // A network or parsing failure shows its message; the list keeps its current
                    // rows.
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    dialog.hide();
                }
            });

        }
        else{
            dialog.dismiss();
            Toast.makeText(activity, R.string.network_check, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fetches the page at record's next-page URL and appends it. loading is set before the request
     * and cleared only when the queue reports the request finished, so scroll events in between
     * see it set and do nothing.
     */
    private void loadNextDataFromApi() {
        loading = true;
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                record.getNextPageUrl(), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only result "1" is processed; missing keys or malformed JSON throw
                    // JSONException, which is caught, so no rows are added.
                    if (jsonObject.getString("result").equals("1")) {
                        JSONObject jsonPostObject = jsonObject.getJSONObject("records");
                        Gson gson = new Gson();
                        Type type = new TypeToken<EmiModel.Records>() {
                        }.getType();
                        // record is replaced with this page's metadata, so the next scroll uses
                        // the new next-page URL, and a null one stops paging.
                        record = gson.fromJson(jsonPostObject.toString(), type);
                        JSONArray jsonArray = jsonPostObject.getJSONArray("data");

                        Type typeForPostArray = new TypeToken<ArrayList<EmiModel.Datum>>() {
                        }.getType();
                        // The data array is parsed a second time as a list of rows and appended
                        // after the existing ones.
                        List<EmiModel.Datum> list = gson.fromJson(jsonArray.toString(), typeForPostArray);
                        datumList.addAll(list);
                        if (datumList.size() != 0) {
                            emiAdapter.notifyDataSetChanged();
                            // Keeping as many off-screen views cached as there are rows lets
                            // scrolling back reuse bound rows instead of rebinding them.
                            rec_offer_emi.setItemViewCacheSize(datumList.size());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            // An error changes nothing here; the finished listener below still runs for it and
            // clears loading.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // A new queue is made for each page. Its cache is cleared after every request so a
        // repeated URL is not answered from Volley's cache, and the queue's threads are stopped.
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
        // Volley calls this once the request ends, on success or error.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.getCache().clear();
                requestQueue.stop();
                loading = false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens the dashboard as a new screen instead of doing the default back action.
        startActivity(new Intent(this, DashboardActivity.class));
    }
}
