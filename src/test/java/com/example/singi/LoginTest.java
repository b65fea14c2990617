package com.example.singi;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.singi.Login.LoginActivity;
import com.example.singitraders.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void launcherShowsLoginForm() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Mobile Number", ((TextView) activity.findViewById(R.id.edt_mobile_noo)).getHint().toString());
        assertEquals("Login", ((TextView) activity.findViewById(R.id.btn_login)).getText().toString());
    }
}
