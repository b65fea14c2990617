/*
 * Lets a logged-in user set a new PIN. A click on the button checks that the PIN field is filled
 * and has at least four characters. It then calls changepaasword, which sends the stored session
 * token and the PIN to the server's updatepin call. The progress dialog is shown before the
 * connectivity check and dismissed on each exit: offline, on failure, or on any reply. A result of
 * "1" opens DashboardActivity and finishes this screen. A result of "0" or "-1" shows the server's
 * message and leaves the user on the form.
 */
package com.example.singi.ChangePassword;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.singi.Dashborad.DashboardActivity;
import com.example.singi.Login.LoginModel;
import com.example.singi.Network.Connectivity;
import com.example.singi.Retrofit.Retrofit;
import com.example.singi.Retrofit.RetrofitInterface;
import com.example.singi.SessionManager.SessionManager;
import com.example.singitraders.R;
import com.google.android.material.button.MaterialButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class change_paasword extends AppCompatActivity {

    /**
     * Held so the lambda and the anonymous Retrofit callback below can pass the activity as a
     * Context without a qualified this.
     */
    Activity activity = this;
    MaterialButton btn_login;
    Intent intent ;
    SessionManager sessionManager;
    ProgressDialog progressDialog;
    TextView txt_forgot_password,txt_register;
    EditText edt_mobile_noo,edt_pin;
    String tokan = "";
    String mobile = "";
    String otp = "";
    String user_id = "";
    Connectivity connectivity;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_paasword);
        connectivity = new Connectivity(activity);
        txt_register = findViewById(R.id.txt_register);
        edt_mobile_noo = findViewById(R.id.edt_mobile_noo);
        sessionManager = new SessionManager(activity);
        txt_forgot_password = findViewById(R.id.txt_forgot_password);
        edt_pin = findViewById(R.id.edt_pin);
        btn_login = findViewById(R.id.btn_login);




        sessionManager = new SessionManager(this);
        progressDialog = new ProgressDialog(activity);
        // The checks run in order, empty first and length second, so an empty field gets the
        // "Please Enter Password" error rather than the length one. The length check counts
        // characters, not digits. Only text of four or more characters reaches the network call;
        // for example, "123" stops at the length check.
        btn_login.setOnClickListener(view -> {
            if (edt_pin.getText().toString().isEmpty()){
                edt_pin.requestFocus();
                edt_pin.setError("Please Enter Password");

            }else if (edt_pin.getText().toString().length() < 4){
                edt_pin.setError("Enter Your Compulsory 4 Digit Pin");
                edt_pin.requestFocus();
            }else {
                changepaasword();
            }
        });

    }


    /**
     * Shows the dialog, then either reports that there is no network or enqueues the request. On
     * Android, Retrofit's enqueue runs the call off the main thread and delivers onResponse or
     * onFailure back on it, so the UI changes in the callbacks run on the UI thread.
     */
    private void changepaasword() {
        progressDialog.show();
        if (connectivity.isConnected()){
            RetrofitInterface retrofitInterface = Retrofit.getClient().create(RetrofitInterface.class);

            // The token comes from SessionManager, not from the form, so this call relies on a
            // session saved earlier.
            Call<LoginModel> call = retrofitInterface.updatepin(sessionManager.getToken(),edt_pin.getText().toString());
            call.enqueue(new Callback<LoginModel>() {
                @Override
                public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                    Log.d("Response ","Response "+ response.body());
                    // Every reply closes the dialog, an HTTP error or an unknown result too.
                    progressDialog.dismiss();
                    // A reply with a non-2xx status, or with a result other than "1", "0" or "-1",
                    // shows nothing to the user.
                    if (response.isSuccessful()){
                        Log.d("Response ","Response "+ response);
                        if (response.body().getResult() != null && response.body().getResult().equals("1")) {
                            progressDialog.dismiss();
                            intent = new Intent(activity , DashboardActivity.class);
                            startActivity(intent);
                            // finish() removes this screen, so pressing Back on the dashboard does
                            // not return to the PIN form.
                            finish();
                        }else if (response.body().getResult() != null && response.body().getResult().equals("0")) {
                            progressDialog.dismiss();
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                        }else if (response.body().getResult() != null && response.body().getResult().equals("-1")) {
                            progressDialog.dismiss();
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginModel> call, Throwable t) {
                    Log.d("Response ","Response "+ t.getMessage());
                    progressDialog.dismiss();
                    // The transport error's own text is shown as the toast.
                    Toast.makeText(change_paasword.this, t.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });
        }else {
            progressDialog.dismiss();
            // When offline, no request is made; the dialog shown above is closed at once and the
            // network_check string is shown.
            Toast.makeText(activity, R.string.network_check, Toast.LENGTH_SHORT).show();

        }
    }
}
