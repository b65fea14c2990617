/*
 * Second step of a multi-screen profile entry, covering business type, business name, income and
 * GST. Values are carried between screens in static fields on Constance, so leaving and reopening
 * a screen keeps what was last saved. On open, the three text fields are restored from Constance.
 * Choosing a spinner option copies its label into Constance.sp_type. Next validates, saves the
 * texts, and opens ProfileAdd3Activity. Back asks for confirmation before returning to
 * ProfileAddActivity.
 */
package com.example.singi.Profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.singi.SessionManager.Constance;
import com.example.singi.SessionManager.SessionManager;
import com.example.singitraders.R;

public class ProfileAdd2Activity extends AppCompatActivity {

    Button btn_next_2;
    EditText edt_business_name, edt_income, edt_gst;
    Spinner sp_b_type;
    Activity activity = this;

    String text = "";
    SessionManager sessionManager;
    String RegisterTypeList = "";
    int positionOfSelectedDataFromSpinner;
    /**
     * The first entry is a placeholder label. setValidation rejects it by comparing the selected
     * text with this exact string.
     */
    String[] b_type = {"Select Business Type","Salaried", "Self Employed"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_add2);


        btn_next_2 = findViewById(R.id.btn_next_2);
        edt_business_name = findViewById(R.id.edt_business_name);
        edt_income = findViewById(R.id.edt_income);
        sp_b_type = findViewById(R.id.sp_b_type);
        edt_gst = findViewById(R.id.edt_gst);
        sessionManager = new SessionManager(activity);
        ArrayAdapter ad = new ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                b_type);

        // set simple layout resource file
        // for each item of spinner
        ad.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);




        sp_b_type.setAdapter(ad);

        sp_b_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Each branch stores the same label that was selected, so sp_type always equals
                // the spinner's current text for these three options.
                if (sp_b_type.getSelectedItem().equals("Select Business Type")) {
                    Constance.sp_type = "Select Business Type";
                } else if (sp_b_type.getSelectedItem().equals("Salaried")) {
                    Constance.sp_type = "Salaried";
                } else if (sp_b_type.getSelectedItem().equals("Self Employed")) {
                    Constance.sp_type = "Self Employed";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Restores the values saved by movenext. The spinner is not restored, so it opens on the
        // placeholder.
        edt_business_name.setText(Constance.BUSINESS_NAME);
        edt_income.setText(Constance.INCOME);
        edt_gst.setText(Constance.GST);

        btn_next_2.setOnClickListener(view -> setValidation());
    }

    /**
     * Business type, then name, then income are checked, and the first failure stops the chain.
     * GST is never checked, so it may be left empty.
     */
    private void setValidation() {

        if (sp_b_type.getSelectedItem().toString().trim().equals("Select Business Type")) {

            Toast.makeText(activity, "Business Type Required", Toast.LENGTH_SHORT).show();


        } else if (edt_business_name.getText().toString().trim().isEmpty()) {
            edt_business_name.setError("Enter Your Business Name");
            edt_business_name.requestFocus();
        } else if (edt_income.getText().toString().trim().isEmpty()) {
            edt_income.setError("Enter Your Monthly Income");
            edt_income.requestFocus();

        } else {
            movenext();
        }
    }

    /**
     * The values are written to Constance before the next screen starts, so that screen and any
     * return here see them. This activity is not finished, so back from step three returns to it.
     */
    private void movenext() {

        Constance.BUSINESS_NAME = edt_business_name.getText().toString();
        Constance.INCOME = edt_income.getText().toString();
        Constance.GST = edt_gst.getText().toString();
        Intent intent = new Intent(this, ProfileAdd3Activity.class);
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // Resets the fields to the last saved values, discarding edits since the last Next. The
        // dialog cannot be dismissed by tapping outside it. Because super.onBackPressed is not
        // called, the default back action never runs, and only "Yes" leaves the screen.
        edt_business_name.setText(Constance.BUSINESS_NAME);
        edt_income.setText(Constance.INCOME);
        edt_gst.setText(Constance.GST);
        AlertDialog.Builder builder=new AlertDialog.Builder(activity);
        builder.setMessage("Are you sure you want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // "Yes" opens the first profile step and finishes this activity, removing it from
                // the back stack.
                Intent intent = new Intent(activity, ProfileAddActivity.class);
                edt_business_name.setText(Constance.BUSINESS_NAME);
                edt_income.setText(Constance.INCOME);
                edt_gst.setText(Constance.GST);
                startActivity(intent);
                finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                //  Action for 'NO' Button
                dialog.dismiss();
            }
        });
        AlertDialog alert=builder.create();
        alert.show();

    }
}
