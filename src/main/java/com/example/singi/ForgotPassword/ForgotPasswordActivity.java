/*
 * Asks the server to reset the password for a mobile number. The submit click refuses an empty
 * field, then getResentPwd sends the text to reset_password. A result of "1" shows the server's
 * message and opens LoginActivity on top of this screen, which is not finished. A result of "0"
 * shows the message and keeps the form. The display is kept awake while this activity's window is
 * visible.
 */
package com.example.singi.ForgotPassword;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.singi.Login.LoginActivity;
import com.example.singi.Network.Connectivity;
import com.example.singi.Retrofit.Retrofit;
import com.example.singi.Retrofit.RetrofitInterface;
import com.example.singitraders.R;
import com.google.android.material.button.MaterialButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {

    Activity activity = this;
    EditText edt_mobile ;
    MaterialButton btn_submit;
    ProgressDialog dialog;
    Connectivity connectivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // FLAG_KEEP_SCREEN_ON stops the screen from turning off only while this window is shown;
        // it needs no permission.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        edt_mobile = findViewById(R.id.edt_mobile);
        btn_submit = findViewById(R.id.btn_submit);
        dialog = new ProgressDialog(activity);
        connectivity = new Connectivity(activity);

        btn_submit.setOnClickListener(view -> {
            // Only emptiness is checked, so any non-empty text, of any length or with any
            // characters, is sent as typed.
            if (edt_mobile.getText().toString().isEmpty()){

                edt_mobile.requestFocus();
                edt_mobile.setError("Please Enter Mobile Number");
            }
            else{

                getResentPwd();

            }



        });


    }

    /**
     * The dialog is shown first and dismissed on each exit: when a reply arrives, on failure, and
     * at once when offline. Offline, failure and non-2xx replies close the dialog without any
     * message.
     */
    private void getResentPwd() {

        dialog.show();
        if (connectivity.isConnected()){
            RetrofitInterface retrofitInterface = Retrofit.getClient().create(RetrofitInterface.class);

            Call<ForgotPwdModel> call = retrofitInterface.reset_password(edt_mobile.getText().toString());
            call.enqueue(new Callback<ForgotPwdModel>() {
                @Override
                public void onResponse(Call<ForgotPwdModel> call, Response<ForgotPwdModel> response) {
                    dialog.dismiss();
                    if (response.isSuccessful()){
                        // The message toast and the move to the login screen happen only for a
                        // result of exactly "1".
                        if (response.body().getResult() != null && response.body().getResult().equals("1")) {
                            if (response.body().getResult() != null){
                                Toast.makeText(activity,response.body().getMessage(),Toast.LENGTH_SHORT ).show();

                                Intent intent = new Intent(activity, LoginActivity.class);
                                // This screen stays on the back stack beneath LoginActivity,
                                // because finish() is not called.
                                startActivity(intent);
                            }
                        }else if (response.body().getResult() != null && response.body().getResult().equals("0")){
                            Toast.makeText(activity,response.body().getMessage(),Toast.LENGTH_SHORT ).show();

                        }

                    }
                }

                @Override
                public void onFailure(Call<ForgotPwdModel> call, Throwable t) {
                    dialog.dismiss();
                }
            });

        } else {
            dialog.dismiss();
        }


    }
}
