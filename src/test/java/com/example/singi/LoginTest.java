/*
 * Drives the login, forgot-PIN, change-PIN and dashboard logout screens under Robolectric against
 * the backend reached through server. Each test opens a screen, types into fields, taps buttons,
 * then checks toasts, field errors, the intents the taps started and the SessionManager kept on
 * the application. Tests that read the session or change the PIN first log in within the same
 * test. They do not depend on running in any order among themselves. Backend state such as a
 * changed PIN or a sent SMS is read back through server.
 */
package com.example.singi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.example.singi.ChangePassword.change_paasword;
import com.example.singi.Dashborad.DashboardActivity;
import com.example.singi.ForgotPassword.ForgotPasswordActivity;
import com.example.singi.Login.LoginActivity;
import com.example.singi.Profile.ProfileAddActivity;
import com.example.singi.SessionManager.SessionManager;
import com.example.singitraders.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 2 and 5 and the dashboard's logout. */
public class LoginTest extends AppCase {

    /**
     * A new SessionManager on each call, built on the same application context the activities run
     * under, so each assertion reads the session as it stands at that moment.
     */
    private static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the toast text so each caller can compare the exact message, and asserts on the way
     * that the tap opened no screen.
     */
    private static String failedLogin(String mobile, String pin) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edt_mobile_noo, mobile);
        type(login, R.id.edt_pin, pin);
        tap(login, R.id.btn_login);
        String message = waitForToast();
        // getNextStartedActivity takes the oldest started intent not yet taken, so null means this
        // tap started nothing; any start earlier in the same test must already have been taken, or
        // it would be seen here instead.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return message;
    }

    @Test
    public void launcherIsLoginWithItsForm() {
        // Asks the package manager for the manifest's launcher intent, as a home screen would,
        // rather than naming LoginActivity directly.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.example.singitraders");
        assertOpened(LoginActivity.class, launch);
        LoginActivity login = open(LoginActivity.class, launch);
        assertEquals("PIN", ((TextView) login.findViewById(R.id.edt_pin)).getHint().toString());
        assertEquals("Login", text(login, R.id.btn_login).toString());
    }

    @Test
    public void rightPairKeepsSessionAndOpensDashboardWithName() {
        Intent next = logIn("9876500001", "1234");
        assertOpened(DashboardActivity.class, next);
        assertEquals("9876500001", session().getMobile());
        // A fresh token is issued on each login, so only its length is checked, not its value.
        assertTrue(session().getToken().length() > 10);
        DashboardActivity dashboard = open(DashboardActivity.class, next);
        assertEquals("RAVI KUMAR", text(dashboard, R.id.txt_custmername).toString());
    }

    @Test
    public void wrongPinOrUnknownMobileShowsServersMessageAndStays() {
        assertEquals("Invalid mobile number or PIN", failedLogin("9876500001", "9999"));
        // Drops the toast from the first attempt so that the second failedLogin reads a toast
        // shown by its own tap.
        ShadowToast.reset();
        assertEquals("Invalid mobile number or PIN", failedLogin("9000000000", "1234"));
    }

    @Test
    public void emptyFieldsGetTheirErrorAndNothingIsSent() {
        LoginActivity login = open(LoginActivity.class);
        // Nothing is typed yet, so the first check, on the mobile number, stops the tap.
        tap(login, R.id.btn_login);
        assertEquals("Please Enter Mobile Number", error(login, R.id.edt_mobile_noo).toString());
        type(login, R.id.edt_mobile_noo, "9876500001");
        tap(login, R.id.btn_login);
        assertEquals("Please Enter Password", error(login, R.id.edt_pin).toString());
        // Both taps stopped at a field error, so no request went out and no toast was ever shown.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkSaysSo() {
        noNetwork();
        // Compared with the app's string resource rather than a literal, so a change to that text
        // doesn't break the test.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_check), failedLogin("9876500001", "1234"));
    }

    @Test
    public void linksOpenForgotPinAndRegister() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.txt_forgot_password);
        // Each waitForStart takes one started intent, so the second link is checked against its
        // own start, not the first one.
        assertOpened(ForgotPasswordActivity.class, waitForStart());
        tap(login, R.id.txt_register);
        assertOpened(ProfileAddActivity.class, waitForStart());
    }

    @Test
    public void forgotPinSendsNewPinThatLogsIn() {
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class);
        type(forgot, R.id.edt_mobile, "9876500002");
        tap(forgot, R.id.btn_submit);
        assertOpened(LoginActivity.class, waitForStart());
        assertEquals("A new PIN has been sent to your mobile", ShadowToast.getTextOfLatestToast());
        String sms = server.sms.get(0);
        // The new PIN is the last four characters of the SMS text; the backend formats it with
        // %04d, so a draw of 42 still ends the text with "0042".
        String newPin = sms.substring(sms.length() - 4);
        assertOpened(DashboardActivity.class, logIn("9876500002", newPin));
    }

    @Test
    public void forgotPinRefusesUnknownOrEmptyMobile() {
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class);
        tap(forgot, R.id.btn_submit);
        assertEquals("Please Enter Mobile Number", error(forgot, R.id.edt_mobile).toString());
        type(forgot, R.id.edt_mobile, "9000000000");
        tap(forgot, R.id.btn_submit);
        assertEquals("This mobile number is not registered", waitForToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void changePinStoresNewPinAndOpensDashboard() {
        // Logs in first, because the change-PIN screen sends the session's token with the new PIN.
        logIn("9876500001", "1234");
        change_paasword change = open(change_paasword.class);
        type(change, R.id.edt_pin, "5678");
        tap(change, R.id.btn_login);
        assertOpened(DashboardActivity.class, waitForStart());
        // The new PIN logs in, and the next line shows that the old one is refused.
        assertOpened(DashboardActivity.class, logIn("9876500001", "5678"));
        assertEquals("Invalid mobile number or PIN", failedLogin("9876500001", "1234"));
    }

    @Test
    public void changePinChecksLengthAndSession() {
        change_paasword change = open(change_paasword.class);
        tap(change, R.id.btn_login);
        assertEquals("Please Enter Password", error(change, R.id.edt_pin).toString());
        // Three digits are refused on the screen before any request is sent.
        type(change, R.id.edt_pin, "123");
        tap(change, R.id.btn_login);
        assertEquals("Enter Your Compulsory 4 Digit Pin", error(change, R.id.edt_pin).toString());
        type(change, R.id.edt_pin, "1234");
        tap(change, R.id.btn_login);
        // No login happened in this test, so the session holds no token and the backend refuses
        // with its session message.
        assertEquals("Your session has expired. Please log in again", waitForToast());
        server.fail("updatepin");
        tap(change, R.id.btn_login);
        // After server.fail the updatepin call answers HTTP 500; the test ends only once the
        // latest dialog is no longer showing, so a failed call must not leave it open.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutAsksThenClearsSessionAndOpensLogin() {
        DashboardActivity dashboard = open(DashboardActivity.class, logIn("9876500001", "1234"));
        // Logout is reached from both nav_logout and btn_logout, and each asks first.
        tap(dashboard, R.id.nav_logout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to Logout ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button leaves the session as it was; the stored name is still there.
        assertEquals("RAVI KUMAR", session().getName());
        tap(dashboard, R.id.btn_logout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent login = waitForStart();
        assertOpened(LoginActivity.class, login);
        // A task of its own: Back on the login screen can't return to the dashboard.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Logging out leaves empty strings in the session, not null.
        assertEquals("", session().getToken());
        assertEquals("", session().getName());
    }
}
