/*
 * Lets a signed-in user review and change their stored profile. onCreate binds the form views,
 * fills two spinners from fixed option arrays, wires the update button, and then calls getProfile.
 * getProfile asks the server for the current profile using the session token, fills the fields,
 * and moves each spinner to the matching option. Pressing update runs setValidation, which stops
 * at the first failing field. Only when every check passes does update send all values back in one
 * request, opening the dashboard when the server answers with result "1". Both requests check
 * connectivity first and show a network message when offline.
 */
package com.example.singi.Profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.singi.Dashborad.DashboardActivity;
import com.example.singi.Network.Connectivity;
import com.example.singi.Retrofit.Retrofit;
import com.example.singi.Retrofit.RetrofitInterface;
import com.example.singi.SessionManager.SessionManager;
import com.example.singitraders.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Edit_profile extends AppCompatActivity {

    EditText txt_user;
    EditText pincode, adhar_number, pancard, income, gst, mother_name, Bussine_name, nomi_name, nomi_dob, ref1_name,
            ref1_mo, ref1_state, state, ref2_state, ref1_pincode, ref2_pincode, ref2_mo, city, address, email, ref2_name, nomi_no;
    Button update;
    TextView dob, bank, branch;
    ImageView user_edit, user_image;
    Spinner bussiness_type, rel;
    SessionManager sessionManager;
    Connectivity connectivity;
    Activity activity = this;
    ProgressDialog progressDialog;

    /**
     * selectedItem holds the last label chosen in the relation spinner and selectedItem1 the one
     * from the business-type spinner. getProfile also overwrites both with the server's stored
     * values.
     */
    String selectedItem;
    String selectedItem1;
    /**
     * Options for the nominee relation spinner. findIndexOfDefaultValue searches this same array,
     * so an option's index here is also its spinner position.
     */
    String[] b_types = {"Father", "Mother", "Wife", "Friend", "Other"};
    /**
     * Options for the business-type spinner, searched by findIndexOfDefaultValue1 in the same way.
     */
    String[] b_type = {"Salaried", "Self Employed"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Both helpers must exist before getProfile runs at the end of onCreate, because it needs
        // the connectivity check and the session token.
        connectivity = new Connectivity(activity);
        sessionManager = new SessionManager(activity);
        sessionManager = new SessionManager(this);

        pincode = findViewById(R.id.pincode);
        dob = findViewById(R.id.dob);
        adhar_number = findViewById(R.id.adhar_number);
        pancard = findViewById(R.id.pancard);
        income = findViewById(R.id.month_income);
        gst = findViewById(R.id.gst);
        mother_name = findViewById(R.id.mother_name);
        bussiness_type = findViewById(R.id.bussinesstype);
        Bussine_name = findViewById(R.id.bussinessname);
        nomi_name = findViewById(R.id.nomi_name);
        nomi_dob = findViewById(R.id.nome_dob);
        rel = findViewById(R.id.relation);

        ref1_name = findViewById(R.id.ref1_name);
        ref1_mo = findViewById(R.id.ref1_no);
        ref1_state = findViewById(R.id.ref1_state);

        ref2_name = findViewById(R.id.ref2_name);
        ref2_mo = findViewById(R.id.ref2_no);
        ref2_state = findViewById(R.id.ref2_state);

        ref1_pincode = findViewById(R.id.ref1_pincode);
        ref2_pincode = findViewById(R.id.ref2_pincode);
        nomi_no = findViewById(R.id.nome_number);
        update = findViewById(R.id.update);

        // The adapter shows b_types in array order, so spinner position i is b_types[i]. This is
        // what lets setSelection use the index returned by findIndexOfDefaultValue.
        ArrayAdapter ad = new ArrayAdapter(this, android.R.layout.simple_spinner_item, b_types);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rel.setAdapter(ad);
        rel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Stores the label text rather than the position. For example, picking position 2
                // stores "Wife".
                selectedItem = parentView.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });

        ArrayAdapter ad1 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, b_type);
        ad1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bussiness_type.setAdapter(ad1);
        bussiness_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Picking position 1 here stores "Self Employed".
                selectedItem1 = parentView.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });
        // A click never sends data directly; it always goes through the validation chain first.
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setValidation();
            }
        });
        // Called last, after adapters and listeners are set, so the setSelection calls in the
        // response act on spinners that already hold their options.
        getProfile();

    }

    /**
     * The request is enqueued asynchronously, and the fields are filled later in onResponse. Only
     * a successful HTTP status with result "1" and a non-null profile fills the form. Result "0"
     * shows the server's message. Any other result, or a non-successful status, leaves the form
     * unchanged and silent.
     */
    private void getProfile() {
        if (connectivity.isConnected()) {
            RetrofitInterface retrofitInterface = Retrofit.getClient().create(RetrofitInterface.class);

            Call<ProfileDetail> call = retrofitInterface.Profiledetail((sessionManager.getToken()));
            call.enqueue(new Callback<ProfileDetail>() {
                @Override
                public void onResponse(Call<ProfileDetail> call, Response<ProfileDetail> response) {
                    Log.d("Response ", "Response " + (response.body()));
                    if (response.isSuccessful()) {
                        Log.d("Response ", "Response " + (response));
                        // The result code arrives as a string and is compared with equals, so "1"
                        // and "0" are the only values handled.
                        if (response.body().getResult() != null && response.body().getResult().equals("1")) {

                            if (response.body().getProfile() != null) {
                                // Each value is turned into text with toString before setText. GST
                                // is the only field checked for null first.
                                pincode.setText(response.body().getProfile().getPincode().toString());
                                adhar_number.setText(response.body().getProfile().getAdharCardNumber().toString());
                                pancard.setText(response.body().getProfile().getPancardNumber().toString());
                                income.setText(response.body().getProfile().getMonthlyIncome().toString());
                                if (response.body().getProfile().getGst() != null) {
                                    gst.setText(response.body().getProfile().getGst().toString());
                                }
                                dob.setText(response.body().getProfile().getDateOfBirth().toString());
                                mother_name.setText(response.body().getProfile().getMotherName().toString());
                                nomi_name.setText(response.body().getProfile().getNomineeName().toString());
                                nomi_dob.setText(response.body().getProfile().getNomineeBirthdate().toString());
                                // The stored relation text is mapped to a spinner position.
                                // "Mother" gives index 1. A value not in b_types, such as
                                // "Brother", gives 0, so the spinner shows "Father" while
                                // selectedItem on the next lines still holds "Brother".
                                int defaultValueIndex = findIndexOfDefaultValue(response.body().getProfile().getNomineeRelation().toString());
                                rel.setSelection(defaultValueIndex);
                                selectedItem = response.body().getProfile().getNomineeRelation().toString();
                                ref1_name.setText(response.body().getProfile().getReference1Name().toString());
                                ref1_state.setText(response.body().getProfile().getReference1State().toString());
                                ref1_mo.setText(response.body().getProfile().getReference1MobileNumber().toString());
                                ref2_name.setText(response.body().getProfile().getReference2Name().toString());
                                ref2_state.setText(response.body().getProfile().getReference2State().toString());
                                ref2_mo.setText(response.body().getProfile().getReference2MobileNumber().toString());
                                // Same mapping for business type: "Salaried" gives 0 and "Self
                                // Employed" gives 1. Unmatched text also falls back to 0.
                                int defaultValueIndex1 = findIndexOfDefaultValue1(response.body().getProfile().getBusinessType().toString());
                                bussiness_type.setSelection(defaultValueIndex1);
                                selectedItem1 = response.body().getProfile().getBusinessType().toString();
                                Bussine_name.setText(response.body().getProfile().getBusinessName().toString());
                                ref1_pincode.setText(response.body().getProfile().getReference1Pincode().toString());
                                ref2_pincode.setText(response.body().getProfile().getReference2Pincode().toString());
                                nomi_no.setText(response.body().getProfile().getNomineeMobileNumber().toString());


                            }
                        } else if (response.body().getResult() != null && response.body().getResult().equals("0")) {
                            // The dialog is dismissed only if one exists; the null check skips it
                            // otherwise.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                // Reached when the request itself fails, for example on a network error or a body
                // that cannot be converted. The throwable's message is shown to the user.
                @Override
                public void onFailure(Call<ProfileDetail> call, Throwable t) {
                    Log.d("Response ", "Response " + (t.getMessage()));
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Offline branch: no request is made and the fields keep whatever the layout gave
            // them.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(activity, R.string.network_check, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Linear search with a case-sensitive equals that returns the first match. "father" would not
     * match "Father". A null or unknown value falls through to 0, the first option.
     */
    private int findIndexOfDefaultValue(String defaultValue) {
        // Iterate through the spinner options to find the index of the default value
        for (int i = 0; i < b_types.length; i++) {
            if (b_types[i].equals(defaultValue)) {
                return i; // Return the index if the default value is found
            }
        }
        // Return a default index if the default value is not found
        return 0;
    }

    private int findIndexOfDefaultValue1(String defaultValue) {
        // Iterate through the spinner options to find the index of the default value
        for (int i = 0; i < b_type.length; i++) {
            if (b_type[i].equals(defaultValue)) {
                return i; // Return the index if the default value is found
            }
        }
        // Return a default index if the default value is not found
        return 0;
    }

    /**
     * Checks run in a fixed order and only the first failing field gets an error and focus, so
     * fixing one field may reveal the next error on the following press. Length checks are
     * minimums only. An 11-character adhar_number fails because 11 < 12, while 13 characters pass.
     * Only the first two checks trim input. The rest compare with "" directly, so a field holding
     * only spaces passes the emptiness check.
     */
    private void setValidation() {
        if (pincode.getText().toString().trim().isEmpty()) {
            pincode.setError("Enter Your Date of Birth");
            pincode.requestFocus();
        } else if (mother_name.getText().toString().trim().isEmpty()) {
            mother_name.setError("Enter Your Mother Name");
            mother_name.requestFocus();
        }
        else if (adhar_number.getText().toString().equals("")) {
            adhar_number.setError("Required AdharCard");
            adhar_number.requestFocus();
        } else if (adhar_number.getText().toString().length() < 12) {
            adhar_number.setError("Compulsory 12 Number AdharCard");
            adhar_number.requestFocus();
        } else if (pancard.getText().toString().equals("")) {
            pancard.setError("Required Pancard");
            pancard.requestFocus();
        } else if (pancard.getText().toString().length() < 10) {
            pancard.setError("Compulsory 10 Number Card Number");
            pancard.requestFocus();
        } else if (Bussine_name.getText().toString().equals("")) {
            Bussine_name.setError("Required Bussiness Name ");
            Bussine_name.requestFocus();
        } else if (income.getText().toString().equals("")) {
            income.setError("Required Monthly Income ");
            income.requestFocus();
        } else if (gst.getText().toString().equals("")) {
            gst.setError("Required Gst Number ");
            gst.requestFocus();
        } else if (nomi_name.getText().toString().equals("")) {
            nomi_name.setError("Required Nominee Name ");
            nomi_name.requestFocus();
        } else if (nomi_dob.getText().toString().equals("")) {
            nomi_dob.setError("Required Nominee Date of Birth  ");
            nomi_dob.requestFocus();
        } else if (nomi_no.getText().toString().equals("")) {
            nomi_no.setError("Required Nominee Contact");
            nomi_no.requestFocus();
        } else if (ref1_name.getText().toString().equals("")) {
            ref1_name.setError("Required Reference 1 Name ");
            ref1_name.requestFocus();
        } else if (ref1_mo.getText().toString().equals("")) {
            ref1_mo.setError("Required Reference 1 Number");
            ref1_mo.requestFocus();
        } else if (ref1_mo.getText().toString().length() < 10) {
            ref1_mo.setError("Required Reference 1 Number");
            ref1_mo.requestFocus();
        } else if (ref1_state.getText().toString().equals("")) {
            ref1_state.setError("Required Reference 1 State ");
            ref1_state.requestFocus();
        } else if (ref1_pincode.getText().toString().equals("")) {
            ref1_pincode.setError("Required Reference 1 Pincode ");
            ref1_pincode.requestFocus();
        } else if (ref1_pincode.getText().toString().length() < 6) {
            ref1_pincode.setError("Required Reference 1 Pincode");
            ref1_pincode.requestFocus();
        } else if (ref2_name.getText().toString().equals("")) {
            ref2_name.setError("Required Reference 2 Name ");
            ref2_name.requestFocus();
        } else if (ref2_mo.getText().toString().equals("")) {
            ref2_mo.setError("Required Reference 2 Number");
            ref2_mo.requestFocus();
        } else if (ref2_mo.getText().toString().length() < 10) {
            ref2_mo.setError("Required Reference 2 Number");
            ref2_mo.requestFocus();
        } else if (ref2_mo.getText().toString().length() < 10) {
            ref2_mo.setError("Required Reference 2 Number");
            ref2_mo.requestFocus();
        } else if (ref2_state.getText().toString().equals("")) {
            ref2_state.setError("Required Reference 2 State ");
            ref2_state.requestFocus();
        } else if (ref2_pincode.getText().toString().equals("")) {
            ref2_pincode.setError("Required Reference 2 Pincode ");
            ref2_pincode.requestFocus();
        } else if (ref2_pincode.getText().toString().length() < 6) {
            ref2_pincode.setError("Required Reference 2 Pincode");
            ref2_pincode.requestFocus();
        } else {
            // Reached only when every check above has passed.
            update();
        }
    }


    /**
     * Sends the token and the form values as positional arguments. Their order must match the
     * parameters of update_profile in RetrofitInterface, since nothing ties a value to a field
     * name here.
     */
    private void update() {
        if (connectivity.isConnected()) {
            RetrofitInterface retrofitInterface = Retrofit.getClient().create(RetrofitInterface.class);

            Call<ProfileDetail> call = retrofitInterface.update_profile((sessionManager.getToken()),
                    dob.getText().toString(),
                    mother_name.getText().toString(),
                    adhar_number.getText().toString(),
                    pancard.getText().toString(),
                    bussiness_type.getSelectedItem().toString(),
                    Bussine_name.getText().toString(),
                    income.getText().toString(),
                    gst.getText().toString(),
                    rel.getSelectedItem().toString(),
                    nomi_name.getText().toString(),
                    nomi_dob.getText().toString(),
                    nomi_no.getText().toString(),
                    ref1_mo.getText().toString(),
                    ref1_name.getText().toString(),
                    ref1_pincode.getText().toString(),
                    ref1_state.getText().toString(),
                    ref2_name.getText().toString(),
                    ref2_mo.getText().toString(),
                    ref2_pincode.getText().toString(),
                    ref2_state.getText().toString(),
                    pincode.getText().toString(),
                    ref2_state.getText().toString()
            );
            call.enqueue(new Callback<ProfileDetail>() {
                @Override
                public void onResponse(Call<ProfileDetail> call, Response<ProfileDetail> response) {
                    Log.d("Response ", "Response " + (response.body()));
                    if (response.isSuccessful()) {
                        Log.d("Response ", "Response " + (response));
                        // On result "1" the dashboard is started. This activity is not finished,
                        // so it stays on the back stack below the dashboard.
                        if (response.body().getResult() != null && response.body().getResult().equals("1")) {
                            Intent intent = new Intent(activity, DashboardActivity.class);
                            startActivity(intent);

                        } else if (response.body().getResult() != null && response.body().getResult().equals("0")) {
                            // On result "0" the user stays on the form and sees the server's
                            // message.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    }
                }

                @Override
                public void onFailure(Call<ProfileDetail> call, Throwable t) {
                    Log.d("Response ", "Response " + (t.getMessage()));
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Offline: nothing is sent and the user's input remains in the fields.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(activity, R.string.network_check, Toast.LENGTH_SHORT).show();

        }
    }


}
