/*
 * Shows one row per EMI instalment from a list the hosting screen owns, styling each row as paid
 * or unpaid and, for unpaid rows, counting days until the loan date. On construction it starts an
 * asynchronous site-setting request whose callback fills payment_getway and payment_getway_msg.
 * Row taps read those fields at tap time: an unpaid row opens UnPaidActivity when the gateway is
 * enabled, or shows the server's message in a dialog when it is disabled. Until the setting
 * arrives, taps on unpaid rows do nothing.
 */
package com.example.singi.Offer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.example.singi.Network.Connectivity;
import com.example.singi.Retrofit.Retrofit;
import com.example.singi.Retrofit.RetrofitInterface;
import com.example.singi.SiteSettingModel;
import com.example.singitraders.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EMIAdapter extends RecyclerView.Adapter<EMIAdapter.ViewHolder> {

    Context context;
    /**
     * Held by reference, not copied, so the owner's later clear and addAll calls show up here once
     * it notifies the adapter.
     */
    List<EmiModel.Datum> emiModels;
    Connectivity connectivity;
    /**
     * Null until the site-setting callback stores the server value; only a result of "1" sets it.
     */
    String payment_getway;
    Integer i;
    /**
     * HTML text from the same site-setting response, shown as plain text in the disabled-gateway
     * dialog.
     */
    String payment_getway_msg;
    public EMIAdapter(Context context, List<EmiModel.Datum> emiModels) {
        this.context = context;
        this.emiModels = emiModels;
        connectivity = new Connectivity(context);
        // Started as soon as the adapter exists; the request is enqueued, so the fields are
        // written later by the callback, not before the constructor returns.
        sitesetting();
    }

    @Override
    public EMIAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emi_offer_list, parent, false);
        ViewHolder myViewHolder = new ViewHolder(view);

        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Status is matched against the exact lowercase strings "paid" and "unpaid". Any other
        // value leaves the status views as they were. A paid row drops the "Pay Now" styling that a
        // recycled view may still carry.
        if (emiModels.get(position).getStatus().equals("paid")) {
            holder.txt_status.setBackgroundResource(0);
            holder.txt_status.setTextColor(Color.parseColor("#000000"));
            holder.txt_status.setText("Paid");
            Log.d("status", emiModels.get(position).getStatus());
            holder.paid_tick.setVisibility(View.VISIBLE);
            holder.days_left.setVisibility(View.GONE);

        } else if (emiModels.get(position).getStatus().equals("unpaid")) {
            holder.txt_status.setBackgroundResource(R.drawable.button1);
            holder.txt_status.setTextColor(Color.parseColor("#FFFFFF"));
            holder.txt_status.setText("Pay Now");
            holder.paid_tick.setVisibility(View.GONE);
            holder.days_left.setVisibility(View.VISIBLE);
            String loanDateString = emiModels.get(position).getLoanDate();
            // Loan dates are parsed as day-month-year; a string in another shape throws
            // ParseException, which is caught and leaves txt_days with the text it had before.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            try {
                Date loanDate = dateFormat.parse(loanDateString);
             Calendar calendar = Calendar.getInstance();

                Date currentDate = calendar.getTime();

                // Calculate the days left
                long daysDifference = (loanDate.getTime() - currentDate.getTime()) / DateUtils.DAY_IN_MILLIS; // Milliseconds to days conversion

                int daysLeft = (int) daysDifference;
                // Show the days left until the loan date
                holder.txt_days.setText(""+daysLeft);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // Rows are numbered from 1, so position 0 shows "1st Emi".
        holder.txt_emino.setText(getOrdinalIndicator(position+1)+" Emi");
        holder.txt_loan_date.setText(""+emiModels.get(position).getLoanDate());
        holder.txt_emi_price.setText(""+emiModels.get(position).getTotalEmi());
        // The minimum-amount row is visible only when the server sends a value, and hidden again
        // when a recycled view binds a row without one.
        if(emiModels.get(position).getMin_amt() != null){
            holder.lay_min.setVisibility(View.VISIBLE);
            holder.min_amt.setText(""+emiModels.get(position).getMin_amt());
        } else {
            holder.lay_min.setVisibility(View.GONE);
        }
        // The listener keeps the position it was bound with, but reads payment_getway when tapped,
        // so a setting that arrives after binding still takes effect.
        holder.itemView.setOnClickListener(v -> {
            if(emiModels.get(position).getStatus().equals("unpaid")){
                // The gateway setting must be exactly "enable" or "disable". Other values, and a
                // setting that has not arrived, do nothing on tap.
                if("enable".equals(payment_getway)){
                    Intent intent = new Intent(context,UnPaidActivity.class);
                    // All extras are sent as strings; the amount and id go through toString, so
                    // neither may be null here.
                    intent.putExtra("emi_price_total",emiModels.get(position).getTotalEmi().toString());
                    intent.putExtra("loan_date",emiModels.get(position).getLoanDate());
                    intent.putExtra("emi_status",emiModels.get(position).getStatus());
                    intent.putExtra("id",emiModels.get(position).getId().toString());
                    context.startActivity(intent);
                }
                else if("disable".equals(payment_getway)){
                    Toast.makeText(context, "Payment Getway Disabled", Toast.LENGTH_SHORT).show();
                    // Display warning popup
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Payment Gateway Disabled");
                    // Html.fromHtml with flags exists from API 24; older devices use the
                    // single-argument form. Converting the result to a String drops any styling,
                    // leaving only the text.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        CharSequence text = Html.fromHtml(payment_getway_msg, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY);
                        String plainText = text.toString();
                        builder.setMessage(plainText);
                    } else {
                        CharSequence text = Html.fromHtml(payment_getway_msg);
                        String plainText = text.toString();
                        builder.setMessage(plainText);
                    }
                    // The handler is empty because AlertDialog closes itself when a button is
                    // pressed.
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Dismiss the popup
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }

            }
            else if(emiModels.get(position).getStatus().equals("paid")){
                // A paid row only makes its status label non-clickable; no screen or dialog opens.
                holder.txt_status.setClickable(false);
            }

        });
    }
    /**
     * Builds an English ordinal from the number's last digit, checking 11 to 13 first because they
     * end in 1 to 3 yet take "th": 1 gives "1st", 12 gives "12th", 23 gives "23rd", 14 gives
     * "14th".
     */
    public static String getOrdinalIndicator(int position) {
        if (position >= 11 && position <= 13) {
            return position + "th";
        }

        switch (position % 10) {
            case 1:
                return position + "st";
            case 2:
                return position + "nd";
            case 3:
                return position + "rd";
            default:
                return position + "th";
        }
    }
    /**
     * Fetches the site setting only when a connection is reported; otherwise it shows a toast and
     * the gateway fields stay null, so unpaid-row taps stay inert for this adapter's lifetime.
     */
    private void sitesetting() {
        if(connectivity.isConnected()){
            RetrofitInterface retrofitInterface = Retrofit.getClient().create(RetrofitInterface.class);
            Call<SiteSettingModel> call = retrofitInterface.sitesetting();
            call.enqueue(new Callback<SiteSettingModel>() {
                @Override
                public void onResponse(Call<SiteSettingModel> call, Response<SiteSettingModel> response) {

                    // Only a non-empty body with result "1" updates the fields; any other result
                    // keeps their earlier values.
                    if (response != null && response.body() != null) {
                        if (response.body().getResult().equals("1")) {
                            payment_getway = response.body().getRecords().getPaymentgateway();
                            payment_getway_msg = response.body().getRecords().getpaymentmsg();
                        }


                    }
                }

                @Override
                public void onFailure(Call<SiteSettingModel> call, Throwable t) {
                    // A failed request is only logged; the fields keep whatever they held.
                    Log.d("Error","sdfd"+t.getMessage());
                }
            });
        }else {
            Toast.makeText(context, R.string.network_check, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public int getItemCount() {
        // Reads the shared list's size, so it reflects items the owner has added or cleared.
        return emiModels.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding reuses the references
     * instead of searching the view tree.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_emi_price ,txt_loan_date,txt_status,txt_days,txt_emino,min_amt;
        ImageView paid_tick;
        LinearLayout days_left,lay_min;

        public ViewHolder(View itemView) {
            super(itemView);
            lay_min = itemView.findViewById(R.id.min_lay);
            txt_emi_price = itemView.findViewById(R.id.txt_emi_price);
            min_amt = itemView.findViewById(R.id.txt_min_amt);
            txt_loan_date = itemView.findViewById(R.id.txt_loan_date);
            txt_status = itemView.findViewById(R.id.txt_status);
            txt_days = itemView.findViewById(R.id.day_left);
            paid_tick = itemView.findViewById(R.id.tick);
            days_left = itemView.findViewById(R.id.days_left_layout);
            txt_emino = itemView.findViewById(R.id.emi_no);
        }
    }
}
