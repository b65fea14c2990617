/*
 * Shows the signed-in user's EMI list in a paged RecyclerView, with an offer banner above it that
 * is shown only when the backend returns an offer amount. onCreateView binds the views, starts the
 * two GIFs, attaches the adapter to datumList and then calls getEmiList. getEmiList loads the
 * first page through Retrofit using the session token, fills the banner, replaces datumList and
 * stores the page's Records in record. From then on, the scroll listener calls loadNextDataFromApi
 * whenever record has a next-page URL and loading is false; each page fetched that way is appended
 * to datumList and replaces record. Both libraries deliver callbacks on the main thread, so these
 * three fields are only touched there.
 */
package com.example.singi.Offer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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

public class FragmentEMIList extends Fragment {
    Connectivity connectivity;
    SessionManager sessionManager;
    ProgressDialog dialog;
    RecyclerView rec_offer_emi;
    LinearLayoutManager linearLayoutManager;
    EMIAdapter emiAdapter;
    /**
     * Backing list handed to the adapter; it is cleared on the first page and appended to on later
     * pages, and notifyDataSetChanged follows each change.
     */
    List<EmiModel.Datum> datumList;
    /**
     * Paging metadata of the last page loaded; it stays null until the first page succeeds, and a
     * null next-page URL in it ends paging.
     */
    EmiModel.Records record;
    TextView offer_amt,offer_date,offer_msg,txt_no_data;
    ImageView approved,gift;
    LinearLayout offerView;
    /** True while a next-page request is in flight, so scrolling does not ask for it again. */
    boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_e_m_i_list, container, false);
        rec_offer_emi=view.findViewById(R.id.rec_offer_emi);
        offer_amt=view.findViewById(R.id.offer_ammount);
        offer_date=view.findViewById(R.id.offer_date);
        offer_msg=view.findViewById(R.id.txt_offer_msg);
        txt_no_data=view.findViewById(R.id.txt_no_data);
        approved=view.findViewById(R.id.getPreApproved);
        gift=view.findViewById(R.id.gifGIft);
        offerView=view.findViewById(R.id.offerView);
        sessionManager=new SessionManager(requireActivity());
        connectivity=new Connectivity(requireActivity());
        dialog=new ProgressDialog(requireActivity());

        // Glide.with(this fragment) ties both loads to the fragment lifecycle; the target also
        // receives null when a load is cleared or fails, which empties the image.
        Glide.with(FragmentEMIList.this).asGif().load(R.drawable.approved).into(new ImageViewTarget<GifDrawable>(approved) {
            @Override
            protected void setResource(@Nullable GifDrawable resource) {
                approved.setImageDrawable(resource);
            }
        });
        Glide.with(FragmentEMIList.this).asGif().load(R.drawable.gift).into(new ImageViewTarget<GifDrawable>(gift) {
            @Override
            protected void setResource(@Nullable GifDrawable resource) {
                gift.setImageDrawable(resource);
            }
        });

        // A fresh list is built on every view creation, so any pages appended to an earlier view
        // are dropped.
        datumList=new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(requireActivity(),
                LinearLayoutManager.VERTICAL, false);
        emiAdapter=new EMIAdapter(requireActivity(),datumList);
        // Lets RecyclerView skip re-measuring itself when the adapter's contents change.
        rec_offer_emi.setHasFixedSize(true);
        rec_offer_emi.setLayoutManager(linearLayoutManager);
        rec_offer_emi.setAdapter(emiAdapter);
        // onLoadMore is left empty; paging is checked on every scroll event instead and is held
        // back only by loading and record.
        rec_offer_emi.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page, int totalItemCount, RecyclerView view) {
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // records are only known once the first page has been loaded
                if (!loading && record != null && record.getNextPageUrl() != null){
                    loadNextDataFromApi();
                }
            }
        });

        getEmiList();
        return view;
    }
    /**
     * The dialog is shown before the connectivity check, so the offline branch and every callback
     * must close it.
     */
    private void getEmiList() {
        dialog.show();
        if (connectivity.isConnected()){
            RetrofitInterface retrofitInterface= Retrofit.getClient().create(RetrofitInterface.class);
            Call<EmiModel> call=retrofitInterface.getemi(sessionManager.getToken());
            call.enqueue(new Callback<EmiModel>() {
                @Override
                public void onResponse(Call<EmiModel> call, Response<EmiModel> response) {
                    dialog.dismiss();
                    if (response!=null&&response.body()!=null){
                        // Only "1" updates the screen and "-1" only shows the server message; for
                        // any other result the dialog closes and nothing else changes.
                        if (response.body().getResult()!=null&&response.body().getResult().equals("1")){
                            // A null offer amount hides both the banner and the message, so an
                            // offer from an earlier load never lingers.
                            if (response.body().getUser().getOfferAmount()==null){
                                offerView.setVisibility(View.GONE);
                                offer_msg.setVisibility(View.GONE);
                            }else {
                                offer_amt.setText("Rs."+response.body().getUser().getOfferAmount());
                                String d=response.body().getUser().getOfferValidTillDate();
                                try {
                                    // Converts the server's yyyy-MM-dd date to dd-MM-yyyy. A null
                                    // or malformed value throws, is caught below, and leaves
                                    // offer_date with its previous text.
                                    SimpleDateFormat originalDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    Date date=originalDateFormat.parse(d);
                                    SimpleDateFormat desiredDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                    String formattedDateString = desiredDateFormat.format(date);
                                    offer_date.setText(formattedDateString);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                offer_msg.setText(response.body().getUser().getOfferMessage());
                                offerView.setVisibility(View.VISIBLE);
                                offer_msg.setVisibility(View.VISIBLE);
                            }
                            // record is assigned after the list is filled, so the scroll
                            // listener's null check can only pass once the first page is on
                            // screen.
                            if (response.body().getRecords()!=null){
                                txt_no_data.setVisibility(View.GONE);
                                rec_offer_emi.setVisibility(View.VISIBLE);
                                datumList.clear();
                                // The first page replaces the list instead of appending to it, so
                                // reloading never duplicates rows.
                                datumList.addAll(response.body().getRecords().getData());
                                emiAdapter.notifyDataSetChanged();
                                record=response.body().getRecords();
                            }else {
                                rec_offer_emi.setVisibility(View.GONE);
                                txt_no_data.setVisibility(View.VISIBLE);
                            }
                        } else if (response.body().getResult()!=null&&response.body().getResult().equals("-1")) {
                            dialog.dismiss();
                            // The user may have left this tab before the reply came.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(),response.body().getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<EmiModel> call, Throwable t) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(),t.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    // hide keeps the dialog object alive so the next getEmiList can show it again.
                    dialog.hide();
                }
            });

        }else {
            dialog.dismiss();
            // This branch runs synchronously inside onCreateView, where the activity is always
            // attached.
            Toast.makeText(requireActivity(), R.string.network_check, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Callers must already have checked that record and its next-page URL are non-null; loading is
     * set first so scroll events during the request start no second one.
     */
    private void loadNextDataFromApi() {
        loading = true;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, record.getNextPageUrl(), new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing key throws JSONException, which is caught below; any
                            // result other than "1" leaves record unchanged, so the same URL is
                            // requested again on a later scroll.
                            if (jsonObject.getString("result").equals("1")) {
                                JSONObject jsonPostObject = jsonObject.getJSONObject("records");
                                Gson gson = new Gson();
                                Type type = new TypeToken<EmiModel.Records>() {}.getType();
                                // The new page's Records replace the old ones; on the last page
                                // its next-page URL is null, which stops further loads.
                                record =  gson.fromJson(jsonPostObject.toString(), type);
                                JSONArray jsonArray=jsonPostObject.getJSONArray("data");
                                Type typeForPostArray = new TypeToken<ArrayList<EmiModel.Datum>>() {}.getType();
                                ArrayList<EmiModel.Datum> list = gson.fromJson(jsonArray.toString(), typeForPostArray);
                                // Later pages are appended after the existing rows, unlike the
                                // first page, which replaces them.
                                datumList.addAll(list);
                                if (datumList.size() != 0) {
                                    emiAdapter.notifyDataSetChanged();
                                    // Setting the cache size to the full item count keeps every
                                    // off-screen row built instead of rebinding it.
                                    rec_offer_emi.setItemViewCacheSize(datumList.size());
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    // Network errors leave record unchanged, so a scroll after this request has
                    // finished retries the same URL.
                    @Override
                    public void onErrorResponse(final VolleyError error) {

                    }
                });
        // Each page uses its own new queue, which is stopped once its request is done.
        RequestQueue requestQueue = Volley.newRequestQueue(requireActivity());
        requestQueue.add(stringRequest);
        // The finished listener runs for success and error alike, so loading is always reset and
        // paging can continue after a failure.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.getCache().clear();
                // The queue served its one request: its threads are stopped and paging may go on.
                requestQueue.stop();
                loading = false;
            }
        });
    }

    /**
     * Fragment has no back-press callback of its own, so this runs only when a caller invokes it;
     * it starts the dashboard as a new activity.
     */
    public void onBackPressed(){
        startActivity(new Intent(requireActivity(),DashboardActivity.class));
    }


}
