/*
 * Pre-fills five bank fields from Constance and checks them in order. It then writes them back to
 * Constance and builds a multipart register request. Each value held in Constance becomes a
 * text/plain part keyed by the server's field name, and each card photo File becomes an image/jpeg
 * file part. The progress dialog opened at the start of register is dismissed on every outcome.
 * Only a result of "1" moves to login and finishes this screen.
 */
package com.example.singi.Profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.singi.Login.LoginActivity;
import com.example.singi.Login.LoginModel;
import com.example.singi.Network.Connectivity;
import com.example.singi.Retrofit.Retrofit;
import com.example.singi.Retrofit.RetrofitInterface;
import com.example.singi.SessionManager.Constance;
import com.example.singitraders.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last profile step: the bank details. Submit sends what the four steps left in Constance, with the
 * four card photos, to register; a result of "1" leads to login.
 */
public class ProfileAdd4Activity extends AppCompatActivity {

    Activity activity = this;
    EditText edt_ifsc_code, edt_bank_name, edt_branch, edt_account_no, edt_confirm_account_no;
    Button btn_submit;
    Connectivity connectivity;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_add4);
        edt_ifsc_code = findViewById(R.id.edt_ifsc_code);
        edt_bank_name = findViewById(R.id.edt_bank_name);
        edt_branch = findViewById(R.id.edt_branch);
        edt_account_no = findViewById(R.id.edt_account_no);
        edt_confirm_account_no = findViewById(R.id.edt_confirm_account_no);
        btn_submit = findViewById(R.id.btn_submit);
        connectivity = new Connectivity(activity);
        dialog = new ProgressDialog(activity);

        // Constance's static fields outlive this activity, so bank values entered earlier reappear
        // when the screen opens again. A null field shows an empty box.
        edt_ifsc_code.setText(Constance.IFSC_CODE);
        edt_bank_name.setText(Constance.BANK_NAME);
        edt_branch.setText(Constance.BRANCH);
        edt_account_no.setText(Constance.ACCOUNT_NO);
        edt_confirm_account_no.setText(Constance.CONFIRM_AACCOUNT_NO);
        btn_submit.setOnClickListener(view -> setValidation());
    }

    /**
     * Checks stop at the first failing field, which gets the error and the focus. The first four
     * fields must be non-blank after trimming. The account number and its confirmation must then
     * match exactly and untrimmed, so "123 " against "123" fails.
     */
    private void setValidation() {
        if (edt_ifsc_code.getText().toString().trim().isEmpty()) {
            edt_ifsc_code.setError("Enter Your IFSC Code");
            edt_ifsc_code.requestFocus();
        } else if (edt_bank_name.getText().toString().trim().isEmpty()) {
            edt_bank_name.setError("Enter Your Bank Name");
            edt_bank_name.requestFocus();
        } else if (edt_branch.getText().toString().trim().isEmpty()) {
            edt_branch.setError("Enter Your Branch");
            edt_branch.requestFocus();
        } else if (edt_account_no.getText().toString().trim().isEmpty()) {
            edt_account_no.setError("Enter Your Account Number");
            edt_account_no.requestFocus();
        } else if (!edt_account_no.getText().toString().equals(edt_confirm_account_no.getText().toString())) {
            edt_confirm_account_no.setError("Account Number and Confirm Account Number not same");
            edt_confirm_account_no.requestFocus();
        } else {
            // Stored untrimmed before register reads them, so the request carries exactly what was
            // typed. Reopening this step shows the latest input.
            Constance.IFSC_CODE = edt_ifsc_code.getText().toString();
            Constance.BANK_NAME = edt_bank_name.getText().toString();
            Constance.BRANCH = edt_branch.getText().toString();
            Constance.ACCOUNT_NO = edt_account_no.getText().toString();
            Constance.CONFIRM_AACCOUNT_NO = edt_confirm_account_no.getText().toString();
            register();
        }
    }

    private void register() {
        // Shown before the connectivity check, so each branch, the offline one included, dismisses
        // it.
        dialog.show();
        if (connectivity.isConnected()) {
            Map<String, RequestBody> fields = new HashMap<>();
            // Pairs of form name and value, read from Constance at submit time. They go into a
            // HashMap, so the names must match the server's, and a repeated name would keep only
            // the later value.
            String[][] values = {
                    {"name", Constance.FULL_NAME}, {"address_1", Constance.ADDRESS_1}, {"address_2", Constance.ADDRESS_2},
                    {"pincode", Constance.PINCODE}, {"city", Constance.CITY}, {"state", Constance.STATE},
                    {"date_of_birth", Constance.DOB}, {"upi_number", Constance.upinumber}, {"mother_name", Constance.MOTHER_NAME},
                    {"mobile", Constance.MOBILE_NUMBER}, {"pin", Constance.CREATE_PIN}, {"confirm_pin", Constance.CONFIRM_PIN},
                    {"email", Constance.EMAIL}, {"adhar_card_number", Constance.ADHAR_CARD}, {"pancard_number", Constance.PAN_CARD},
                    {"business_type", Constance.sp_type}, {"business_name", Constance.BUSINESS_NAME},
                    {"monthly_income", Constance.INCOME}, {"gst", Constance.GST},
                    {"nominee_relation", Constance.sp_type1}, {"nominee_name", Constance.NOMINEE_NAME},
                    {"nominee_birthdate", Constance.NOMINEE_DOB}, {"nominee_mobile_number", Constance.NOMINEE_MBL},
                    {"reference1_name", Constance.REF_NAME_1}, {"reference1_mobile_number", Constance.REF_MBL_1},
                    {"reference1_pincode", Constance.REF_PINCODE_1}, {"reference1_state", Constance.REF_STATE_1},
                    {"reference1_city", Constance.REF_CITY_1}, {"reference2_name", Constance.REF_NAME_2},
                    {"reference2_mobile_number", Constance.REF_MBL_2}, {"reference2_pincode", Constance.REF_PINCODE_2},
                    {"reference2_state", Constance.REF_STATE_2}, {"reference2_city", Constance.REF_CITY_2},
                    {"ifsc_code", Constance.IFSC_CODE}, {"bank_name", Constance.BANK_NAME}, {"branch", Constance.BRANCH},
                    {"account_no", Constance.ACCOUNT_NO}, {"confirm_account_no", Constance.CONFIRM_AACCOUNT_NO}};
            for (String[] value : values) {
                // Each value becomes a text/plain part under its form name.
                fields.put(value[0], RequestBody.create(MediaType.parse("text/plain"), value[1]));
            }
            RetrofitInterface retrofitInterface = Retrofit.getClient().create(RetrofitInterface.class);
            // The four photo parts follow the text fields. photo returns null for a photo that was
            // not taken, and Retrofit leaves a null @Part out of the body.
            Call<LoginModel> call = retrofitInterface.register(fields,
                    photo("adhar_front", Constance.ADHAR_FRONT), photo("adhar_back", Constance.ADHAR_BACK),
                    photo("pan_front", Constance.PAN_FRONT), photo("pan_back", Constance.PAN_BACK));
            call.enqueue(new Callback<LoginModel>() {
                @Override
                public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                    dialog.dismiss();
                    if (response.isSuccessful() && response.body() != null) {
                        // The server's message is shown whatever the result, before the result is
                        // checked.
                        Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        // Only "1" counts as success. finish removes this step, so back does not
                        // return to the bank form.
                        if ("1".equals(response.body().getResult())) {
                            startActivity(new Intent(activity, LoginActivity.class));
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginModel> call, Throwable t) {
                    dialog.dismiss();
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Offline, no request is built. Constance keeps the bank values already saved, so a
            // later submit sends them again.
            dialog.dismiss();
            Toast.makeText(activity, R.string.network_check, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A card photo as a file part, or null (no part) when that photo was not taken.
     */
    private MultipartBody.Part photo(String name, File file) {
        if (file == null) {
            return null;
        }
        // The part takes the given form name and the file's own name as its filename. The content
        // type is image/jpeg whatever the file holds.
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
    }
}
