/*
 * Collects a mobile number and PIN, checks that both hold text, and posts them to the backend's
 * login call through Retrofit while a progress dialog shows. On a result of "1" the reply's token,
 * name and mobile are stored through SessionManager, and the dashboard opens. This activity then
 * finishes, so back does not return to it. Any other result shows the server's message, a
 * transport failure shows the throwable's message, and no network shows the network_check string.
 * Two links open the forgot-password and registration screens.
 */
package com.example.singi.Login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.singi.Dashborad.DashboardActivity;
import com.example.singi.ForgotPassword.ForgotPasswordActivity;
import com.example.singi.Network.Connectivity;
import com.example.singi.Profile.ProfileAddActivity;
import com.example.singi.Retrofit.Retrofit;
import com.example.singi.Retrofit.RetrofitInterface;
import com.example.singi.SessionManager.SessionManager;
import com.example.singitraders.R;
import com.google.android.material.button.MaterialButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The start: mobile and PIN go to login, and a result of "1" keeps the session and opens the
 * dashboard.
 */
public class LoginActivity extends AppCompatActivity {

    Activity activity = this;
    MaterialButton btn_login;
    SessionManager sessionManager;
    ProgressDialog progressDialog;
    TextView txt_forgot_password, txt_register;
    EditText edt_mobile_noo, edt_pin;
    Connectivity connectivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        connectivity = new Connectivity(activity);
        sessionManager = new SessionManager(activity);
        progressDialog = new ProgressDialog(activity);
        edt_mobile_noo = findViewById(R.id.edt_mobile_noo);
        edt_pin = findViewById(R.id.edt_pin);
        btn_login = findViewById(R.id.btn_login);
        txt_forgot_password = findViewById(R.id.txt_forgot_password);
        txt_register = findViewById(R.id.txt_register);

        txt_forgot_password.setOnClickListener(view -> startActivity(new Intent(activity, ForgotPasswordActivity.class)));
        txt_register.setOnClickListener(view -> startActivity(new Intent(activity, ProfileAddActivity.class)));
        // Checks run in order and stop at the first empty field, which gets focus and an error.
        // Only when both fields hold text does login run. Neither value is trimmed, so a field of
        // spaces passes.
        btn_login.setOnClickListener(view -> {
            if (edt_mobile_noo.getText().toString().isEmpty()) {
                edt_mobile_noo.requestFocus();
                edt_mobile_noo.setError("Please Enter Mobile Number");
            } else if (edt_pin.getText().toString().isEmpty()) {
                edt_pin.requestFocus();
                edt_pin.setError("Please Enter Password");
            } else {
                login();
            }
        });
    }

    private void login() {
        // Shown before the connectivity check, so every branch below, the offline one included,
        // must dismiss it.
        progressDialog.show();
        if (connectivity.isConnected()) {
            RetrofitInterface retrofitInterface = Retrofit.getClient().create(RetrofitInterface.class);
            Call<LoginModel> call = retrofitInterface.login(edt_mobile_noo.getText().toString(), edt_pin.getText().toString());
            call.enqueue(new Callback<LoginModel>() {
                @Override
                public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                    progressDialog.dismiss();
                    // An HTTP error status or an empty body only dismisses the dialog. No message
                    // is shown in that case.
                    if (response.isSuccessful() && response.body() != null) {
                        if ("1".equals(response.body().getResult())) {
                            // These three values come straight from the reply. A key the reply
                            // lacks passes null to SessionManager.
                            sessionManager.setToken(response.body().getToken());
                            sessionManager.setName(response.body().getName());
                            sessionManager.setMobile(response.body().getMobile());
                            startActivity(new Intent(activity, DashboardActivity.class));
                            finish();
                        } else {
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginModel> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            progressDialog.dismiss();
            Toast.makeText(activity, R.string.network_check, Toast.LENGTH_SHORT).show();
        }
    }
}
