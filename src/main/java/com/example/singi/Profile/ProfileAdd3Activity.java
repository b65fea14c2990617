/*
 * Collects the nominee's details and two reference contacts as one step of a multi-screen profile
 * form, with back leading to ProfileAdd2Activity and next to ProfileAdd4Activity. The entered
 * values live in static fields of Constance: onCreate copies them into the inputs, and movenext
 * writes them back once setValidation has passed. When either reference's city field gains focus,
 * a Retrofit pincode lookup runs and fills that reference's pincode, block and state from the
 * first post office returned. Pressing back resets most inputs from Constance and asks for
 * confirmation before leaving.
 */
package com.example.singi.Profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.singi.Network.Connectivity;
import com.example.singi.Pincode.PincodeModel;
import com.example.singi.Retrofit.RetrofitClient;
import com.example.singi.Retrofit.RetrofitInterface;
import com.example.singi.SessionManager.Constance;
import com.example.singi.SessionManager.SessionManager;
import com.example.singitraders.R;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileAdd3Activity extends AppCompatActivity {
EditText et_nominee_name,et_nominee_dob,et_nominee_mbl,et_name_reference,et_reference_mbl,edt_mbl_reference2,edt_name_reference2,edt_City2;
Spinner sp_et_nominee;
    Connectivity connectivity;
    SessionManager sessionManager;
    /**
     * edt_city and edt_City2 receive the block name from a lookup, and edt_state and edt_state2
     * receive the state, for references one and two respectively.
     */
    EditText edt_pincode1,edt_pincode2,edt_city,edt_state,edt_state2;
    /**
     * Used as the Context for dialogs, toasts and helpers, including inside anonymous listeners
     * where plain this would be the listener.
     */
    Activity activity=this;
    String registet_as="",texts="";
    String RegisterTypeList="";
    /**
     * Shared by both pincode lookups; each of their paths (response, failure, offline) hides it
     * again.
     */
    ProgressDialog dialog;
    Button btn_next_1;
    /**
     * Index 0 is a placeholder, which setValidation rejects as a nominee relation.
     */
    String[] b_types = {"Select Nominee Relation", "Father", "Mother", "Wife", "Friend", "Other"};

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_add3);
        et_nominee_dob = findViewById(R.id.et_nominee_dob);
        et_nominee_name = findViewById(R.id.et_nominee_name);
        et_nominee_mbl = findViewById(R.id.et_nominee_mbl);
        et_name_reference = findViewById(R.id.et_name_reference);
        et_reference_mbl = findViewById(R.id.et_reference_mbl);
        edt_name_reference2 = findViewById(R.id.edt_name_reference2);
        edt_mbl_reference2 = findViewById(R.id.edt_mbl_reference2);
        sp_et_nominee = findViewById(R.id.sp_et_nominee);


        // Upper-cases each inserted chunk of text, so typed or pasted names are stored in
        // capitals; setFilters replaces any filters the layout set on these fields.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.toString().toUpperCase();
            }
        };
        et_nominee_name.setFilters(new InputFilter[]{inputFilter});
        edt_name_reference2.setFilters(new InputFilter[]{inputFilter});
        et_name_reference.setFilters(new InputFilter[]{inputFilter});
        // The spinner is never preset from Constance, so it opens on index 0, the placeholder.
        ArrayAdapter ad = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item,
                b_types);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_et_nominee.setAdapter(ad);
        sp_et_nominee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each branch stores the same label it matched, so for any of the six entries
                // Constance.sp_type1 ends up equal to the selected text.
                if (sp_et_nominee.getSelectedItem().equals("Select Nominee Relation")) {
                    Constance.sp_type1 = "Select Nominee Relation";
                } else if (sp_et_nominee.getSelectedItem().equals("Father")) {
                    Constance.sp_type1 = "Father";
                } else if (sp_et_nominee.getSelectedItem().equals("Mother")) {
                    Constance.sp_type1 = "Mother";
                } else if (sp_et_nominee.getSelectedItem().equals("Wife")) {
                    Constance.sp_type1 = "Wife";
                } else if (sp_et_nominee.getSelectedItem().equals("Friend")) {
                    Constance.sp_type1 = "Friend";
                } else if (sp_et_nominee.getSelectedItem().equals("Other")) {
                    Constance.sp_type1 = "Other";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });

        dialog=new ProgressDialog(activity);
        connectivity=new Connectivity(activity);
        sessionManager=new SessionManager(activity);
        edt_City2=findViewById(R.id.edt_City2);
        edt_state2=findViewById(R.id.edt_state2);
        edt_pincode1=findViewById(R.id.edt_pincode1);
        edt_pincode2=findViewById(R.id.edt_pincode2);
        edt_city=findViewById(R.id.edt_city);
        edt_state=findViewById(R.id.edt_state);
        // Gaining focus checks only the character count of the pincode: with "56001" it sets an
        // error and sends focus back to the pincode field, while with "560001" it calls
        // pincode("560001"). The lookup runs again every time this field gains focus.
        edt_city.setOnFocusChangeListener((view, b) -> {
            if (b) {
                if (edt_pincode1.getText().length() < 6) {
                    edt_pincode1.setError("Compulsory 6 digit pincode");
                    edt_pincode1.requestFocus();
                } else {
                    pincode(edt_pincode1.getText().toString());
                }

            }
        });
        // Same check as for reference one, but it uses edt_pincode2 and pincode2 to fill the
        // second reference's fields.
        edt_City2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (edt_pincode2.getText().length() < 6) {
                        edt_pincode2.setError("Compulsory 6 digit pincode");
                        edt_pincode2.requestFocus();
                    } else {
                        pincode2(edt_pincode2.getText().toString());
                    }

                }
            }
        });

        et_nominee_dob.setOnClickListener(v -> {

            // calender class's instance and get current date , month and year from calender
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR); // current year
            int month = c.get(Calendar.MONTH); // current month
            int day = c.get(Calendar.DAY_OF_MONTH); // current day

            // The picker opens on today's date.
            DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                    (view, year1, monthOfYear, dayOfMonth) -> {
                        // The picker's month is 0-based, hence the +1, and no zero-padding is
                        // added: choosing 5 March 2000 gives "5-3-2000".
                        et_nominee_dob.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year1);
                    }, year, month, day);
            // One second before now, minus DAY_IN_MILLIS (86,400,000 ms), sets the cap a little
            // over 24 hours back, so today cannot be chosen.
            long now = System.currentTimeMillis() - 1000;
            // latest selectable date is one day back
            datePickerDialog.getDatePicker().setMaxDate(now - DateUtils.DAY_IN_MILLIS);
            datePickerDialog.show();

        });

        // Restores earlier input, because movenext saves the same fields before moving on.
        // edt_city is paired with REF_STATE_1 and edt_state with REF_CITY_1, the same pairing
        // movenext writes, so each field gets its own text back.
        et_nominee_name.setText(Constance.NOMINEE_NAME);
        et_nominee_dob.setText(Constance.NOMINEE_DOB);
        et_nominee_mbl.setText(Constance.NOMINEE_MBL);
        et_name_reference.setText(Constance.REF_NAME_1);
        et_reference_mbl.setText(Constance.REF_MBL_1);
        edt_pincode1.setText(Constance.REF_PINCODE_1);
        edt_city.setText(Constance.REF_STATE_1);
        edt_name_reference2.setText(Constance.REF_NAME_2);
        edt_mbl_reference2.setText(Constance.REF_MBL_2);
        edt_pincode2.setText(Constance.REF_PINCODE_2);
        edt_City2.setText(Constance.REF_STATE_2);
        edt_state.setText(Constance.REF_CITY_1);
        edt_state2.setText(Constance.REF_CITY_2);
        btn_next_1=findViewById(R.id.btn_next_1);
        // Moves on only when every check in setValidation passes.
        btn_next_1.setOnClickListener(view -> {

                setValidation();

        });
    }

    /**
     * Looks up a pincode for reference one. It shows the progress dialog, then either enqueues an
     * async request (Retrofit on Android delivers the callbacks on the main thread) or, when
     * offline, hides the dialog and shows a toast.
     */
    private void pincode(String pincode) {

        dialog.show();
        if (connectivity.isConnected()) {
            RetrofitInterface retrofitInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<List<PincodeModel>> call = retrofitInterface.pincode(pincode);
            call.enqueue(new Callback<List<PincodeModel>>() {
                @Override
                public void onResponse(Call<List<PincodeModel>> call, Response<List<PincodeModel>> response) {
                    dialog.hide();
                    // Retrofit gives a null body for non-2xx responses; in that case nothing is
                    // filled and no message is shown, though the dialog is already hidden.
                    if (response != null && response.body() != null) {
                        String status = response.body().get(0).getStatus();
                        Log.d("Statuscccc", ""+status);
                        // Needs both a post office list and the exact status "Success"; otherwise
                        // a "No Recode Found" toast appears and the fields stay unchanged.
                        if (response.body().get(0).getPostOffice()!= null && response.body().get(0).getStatus().equals("Success")) {
                            if (response.body().get(0).getPostOffice() != null) {
                                // Only the first post office is used. The typed pincode is
                                // overwritten with the one the API returns, edt_city receives its
                                // Block and edt_state its State.
                                int position = 0;
                                edt_pincode1.setText("" + response.body().get(0).getPostOffice().get(position).getPincode());
                                edt_city.setText("" + response.body().get(0).getPostOffice().get(position).getBlock());
                                edt_state.setText(""+response.body().get(0).getPostOffice().get(position).getState());
                            }
                        } else {
                            Toast.makeText(activity, "No Recode Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<PincodeModel>> call, Throwable t) {
                    Log.d("Error", "sdfd" + t.getMessage());
                    dialog.hide();
                }
            });
        } else {
            // Offline: no request is made, so the dialog is hidden at once.
            dialog.hide();
            Toast.makeText(activity, R.string.network_check, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Mirrors pincode but writes into edt_pincode2, edt_City2 and edt_state2, so a lookup for one
     * reference never touches the other's fields.
     */
    private void pincode2(String pincode) {

        dialog.show();
        if (connectivity.isConnected()) {
            RetrofitInterface retrofitInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<List<PincodeModel>> call = retrofitInterface.pincode(pincode);
            call.enqueue(new Callback<List<PincodeModel>>() {
                @Override
                public void onResponse(Call<List<PincodeModel>> call, Response<List<PincodeModel>> response) {
                    dialog.hide();
                    if (response != null && response.body() != null) {
                        String status = response.body().get(0).getStatus();
                        Log.d("Statuscccc", ""+status);
                        if (response.body().get(0).getPostOffice()!= null && response.body().get(0).getStatus().equals("Success")) {
                            if (response.body().get(0).getPostOffice() != null) {
                                int position = 0;
                                edt_pincode2.setText("" + response.body().get(0).getPostOffice().get(position).getPincode());
                                edt_City2.setText("" + response.body().get(0).getPostOffice().get(position).getBlock());
                                edt_state2.setText(""+response.body().get(0).getPostOffice().get(position).getState());
                            }
                        } else {
                            Toast.makeText(activity, "No Recode Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<PincodeModel>> call, Throwable t) {
                    Log.d("Error", "sdfd" + t.getMessage());
                    dialog.hide();
                }
            });
        } else {
            dialog.hide();
            Toast.makeText(activity, R.string.network_check, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, marking that field and
     * focusing it; only when all pass does it call movenext. The relation uses a toast because a
     * Spinner has no setError. City and state fields are not checked.
     */
    private void setValidation() {
        if (sp_et_nominee.getSelectedItem().toString().trim().equals("Select Nominee Relation")) {
            Toast.makeText(activity, "Nominee Relation Is Required", Toast.LENGTH_SHORT).show();

        }else if (et_nominee_name.getText().toString().trim().isEmpty()) {
            et_nominee_name.setError("Enter Your Nominee Name ");
            et_nominee_name.requestFocus();
        }else if (et_nominee_dob.getText().toString().trim().isEmpty()) {
            et_nominee_dob.setError("Enter Your Date of Birth");
            et_nominee_dob.requestFocus();
        } else if (et_nominee_mbl.getText().toString().equals("")) {
            et_nominee_mbl.setError("Required  Mobile Number");
            et_nominee_mbl.requestFocus();
        } else if (et_nominee_mbl.getText().toString().length() < 10) {
            et_nominee_mbl.setError("Please Enter Minimum 10 Number");
            et_nominee_mbl.requestFocus();
        }else if (et_name_reference.getText().toString().trim().isEmpty()) {
            et_name_reference.setError("Enter Your Name ");
            et_name_reference.requestFocus();
        }  else if (et_reference_mbl.getText().toString().equals("")) {
            et_reference_mbl.setError("Required Mobile Number");
            et_reference_mbl.requestFocus();
        } else if (et_reference_mbl.getText().toString().length() < 10) {
            et_reference_mbl.setError("Please Enter Minimum 10 Number");
            et_reference_mbl.requestFocus();
        }else if (edt_pincode1.getText().length() < 6) {
            edt_pincode1.setError("Enter Your 6 Digit Pin ");
            edt_pincode1.requestFocus();
        } else if (edt_name_reference2.getText().toString().trim().isEmpty()) {
            edt_name_reference2.setError("Enter Your Name");
            edt_name_reference2.requestFocus();
        } else if (edt_mbl_reference2.getText().toString().equals("")) {
            edt_mbl_reference2.setError("Required Mobile Number");
            edt_mbl_reference2.requestFocus();
        } else if (edt_mbl_reference2.getText().toString().length() < 10) {
            edt_mbl_reference2.setError("Please Enter Minimum 10 Number");
            edt_mbl_reference2.requestFocus();
        } else if (edt_pincode2.getText().length() < 6) {
            edt_pincode2.setError("Enter Your 6 Digit Pin");
            edt_pincode2.requestFocus();
        }
        else {
            movenext();
        }
    }

    /**
     * Saves every input into Constance, including DOB, which is also logged. The relation is
     * already in sp_type1, set by the spinner listener.
     */
    private void movenext() {

        Constance.NOMINEE_NAME=et_nominee_name.getText().toString();
        Constance.NOMINEE_DOB=et_nominee_dob.getText().toString();
        Log.d("Normin_DOB",""+Constance.NOMINEE_DOB);
        Constance.NOMINEE_MBL=et_nominee_mbl.getText().toString();
        Constance.REF_NAME_1=et_name_reference.getText().toString();
        Constance.REF_MBL_1=et_reference_mbl.getText().toString();
        Constance.REF_PINCODE_1=edt_pincode1.getText().toString();
        Constance.REF_STATE_1=edt_city.getText().toString();
        Constance.REF_NAME_2=edt_name_reference2.getText().toString();
        Constance.REF_MBL_2=edt_mbl_reference2.getText().toString();
        Constance.REF_PINCODE_2=edt_pincode2.getText().toString();
        Constance.REF_STATE_2=edt_City2.getText().toString();
        Constance.REF_CITY_1=edt_state.getText().toString();
        Constance.REF_CITY_2=edt_state2.getText().toString();

        // This activity is not finished, so it stays on the back stack and pressing back on the
        // next screen returns here.
        Intent intent=new Intent(this, ProfileAdd4Activity.class);
        startActivity(intent);
    } @Override

    public void onBackPressed() {
        // super is not called, so back only shows the dialog. First it resets ten inputs from
        // Constance, dropping unsaved edits to them; DOB, edt_state and edt_state2 keep what is on
        // screen.
        et_nominee_name.setText(Constance.NOMINEE_NAME);
        et_nominee_mbl.setText(Constance.NOMINEE_MBL);
        et_name_reference.setText(Constance.REF_NAME_1);
        et_reference_mbl.setText(Constance.REF_MBL_1);
        edt_pincode1.setText(Constance.REF_PINCODE_1);
        edt_city.setText(Constance.REF_STATE_1);
        edt_name_reference2.setText(Constance.REF_NAME_2);
        edt_mbl_reference2.setText(Constance.REF_MBL_2);
        edt_pincode2.setText(Constance.REF_PINCODE_2);
        edt_City2.setText(Constance.REF_STATE_2);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Yes opens ProfileAdd2Activity and finishes this screen, so it leaves the
                        // back stack; the saved Constance values remain for the next time it
                        // opens.
                        Intent intent = new Intent(activity, ProfileAdd2Activity.class);
                        et_nominee_name.setText(Constance.NOMINEE_NAME);
                        et_nominee_mbl.setText(Constance.NOMINEE_MBL);
                        et_name_reference.setText(Constance.REF_NAME_1);
                        et_reference_mbl.setText(Constance.REF_MBL_1);
                        edt_pincode1.setText(Constance.REF_PINCODE_1);
                        edt_city.setText(Constance.REF_STATE_1);
                        edt_name_reference2.setText(Constance.REF_NAME_2);
                        edt_mbl_reference2.setText(Constance.REF_MBL_2);
                        edt_pincode2.setText(Constance.REF_PINCODE_2);
                        edt_City2.setText(Constance.REF_STATE_2);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // No closes only the dialog, and the inputs stay as they were reset before
                        // it appeared.
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
