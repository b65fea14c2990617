package com.example.singi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.singi.Dashborad.DashboardActivity;
import com.example.singi.Login.LoginActivity;
import com.example.singi.SessionManager.SessionManager;
import com.example.singitraders.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppCase {

    @Test
    public void rightPairOpensDashboardWithUsersName() {
        Intent next = logIn("9876500001", "1234");
        assertOpened(DashboardActivity.class, next);
        assertEquals("RAVI KUMAR", new SessionManager(RuntimeEnvironment.getApplication()).getName());
        DashboardActivity dashboard = open(DashboardActivity.class, next);
        assertEquals("RAVI KUMAR", text(dashboard, R.id.txt_custmername).toString());
    }

    @Test
    public void launcherShowsLoginForm() {
        LoginActivity activity = open(LoginActivity.class);
        assertEquals("Mobile Number", ((TextView) activity.findViewById(R.id.edt_mobile_noo)).getHint().toString());
        assertEquals("Login", text(activity, R.id.btn_login).toString());
    }
}
