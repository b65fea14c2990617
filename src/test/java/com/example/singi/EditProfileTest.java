/*
 * Tests the profile form after a login. The saved profile fills it, and an update stores both the
 * edited and the untouched fields on the server and opens the dashboard. Each update stops at the
 * first field that fails its check, and a server refusal is shown as a toast.
 */
package com.example.singi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import com.example.singi.Dashborad.DashboardActivity;
import com.example.singi.Profile.Edit_profile;
import com.example.singitraders.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 6: edit profile. */
public class EditProfileTest extends AppCase {

    private static Edit_profile loaded(String mobile, String pin) {
        logIn(mobile, pin);
        Edit_profile edit = open(Edit_profile.class);
        // A filled pincode is taken as the sign that the profile reply has arrived and been
        // written into the form.
        waitUntil(() -> text(edit, R.id.pincode).length() > 0);
        return edit;
    }

    @Test
    public void savedProfileFillsFormAndUpdateStoresItAndOpensDashboard() {
        Edit_profile edit = loaded("9876500001", "1234");
        assertEquals("302001", text(edit, R.id.pincode).toString());
        assertEquals("5-3-1990", text(edit, R.id.dob).toString());
        assertEquals("08ABCDE1234F1Z5", text(edit, R.id.gst).toString());
        assertEquals("Wife", ((Spinner) edit.findViewById(R.id.relation)).getSelectedItem());
        assertEquals("Self Employed", ((Spinner) edit.findViewById(R.id.bussinesstype)).getSelectedItem());
        assertEquals("9876500022", text(edit, R.id.ref2_no).toString());
        type(edit, R.id.bussinessname, "Ravi General Stores");
        type(edit, R.id.pincode, "302002");
        ((Spinner) edit.findViewById(R.id.relation)).setSelection(1);
        tap(edit, R.id.update);
        assertOpened(DashboardActivity.class, waitForStart());
        Map<String, String> profile = server.profileOf("9876500001");
        assertEquals("Ravi General Stores", profile.get("business_name"));
        assertEquals("Mother", profile.get("nominee_relation"));
        assertEquals("302002", profile.get("pincode"));
        // Fields the test never touched are still sent, taken from what the form loaded.
        assertEquals("Delhi", profile.get("reference2_city"));
    }

    @Test
    public void checksStopAtFirstFailingField() {
        // The second seeded user has no GST number, so the first update tap fails there.
        Edit_profile edit = loaded("9876500002", "4321");
        assertEquals("", text(edit, R.id.gst).toString());
        tap(edit, R.id.update);
        assertEquals("Required Gst Number ", error(edit, R.id.gst).toString());
        type(edit, R.id.gst, "07PQRSX9876K1Z1");
        // An 11-digit Aadhaar is refused and a 12-digit one accepted; the reference number and
        // reference pincode likewise fail when too short.
        type(edit, R.id.adhar_number, "43214321432");
        tap(edit, R.id.update);
        assertEquals("Compulsory 12 Number AdharCard", error(edit, R.id.adhar_number).toString());
        type(edit, R.id.adhar_number, "432143214321");
        type(edit, R.id.ref1_no, "98765");
        tap(edit, R.id.update);
        assertEquals("Required Reference 1 Number", error(edit, R.id.ref1_no).toString());
        type(edit, R.id.ref1_no, "9876500031");
        type(edit, R.id.ref2_pincode, "40000");
        tap(edit, R.id.update);
        assertEquals("Required Reference 2 Pincode", error(edit, R.id.ref2_pincode).toString());
        type(edit, R.id.pincode, "");
        tap(edit, R.id.update);
        assertEquals("Enter Your Date of Birth", error(edit, R.id.pincode).toString());
        // No screen was started because every update tap failed a check.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void serversRefusalShowsItsMessage() {
        // Opened with no login in this test, so the server refuses the profile request and the
        // form stays empty.
        Edit_profile edit = open(Edit_profile.class);
        assertEquals("Your session has expired. Please log in again", waitForToast());
        assertEquals("", text(edit, R.id.pincode).toString());
    }
}
