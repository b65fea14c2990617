/*
 * Walks the four registration screens, ProfileAddActivity through ProfileAdd4Activity, under
 * Robolectric, along with their field checks, pincode lookups, photo capture and back navigation.
 * The screens hand their data on through the static fields of Constance, which the tests also set
 * and read directly, so the @Before method wipes them, together with FileProvider's cached roots,
 * ahead of each test. The camera app and the crop screen are played by takePhoto, which writes
 * PHOTO where the screen asked and hands back the results. What the backend stored is read back
 * through server, and the full run ends by logging in with the new account.
 */
package com.example.singi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.core.content.FileProvider;

import com.example.singi.Dashborad.DashboardActivity;
import com.example.singi.Login.LoginActivity;
import com.example.singi.Profile.Edit_profile;
import com.example.singi.Profile.ProfileAdd2Activity;
import com.example.singi.Profile.ProfileAdd3Activity;
import com.example.singi.Profile.ProfileAdd4Activity;
import com.example.singi.Profile.ProfileAddActivity;
import com.example.singi.SessionManager.Constance;
import com.example.singitraders.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3: register in four steps. */
public class RegisterTest extends AppCase {
    /**
     * Built once for the class and reused as the bytes of every simulated camera shot; a decodable
     * JPEG is needed because the crop screen loads the image.
     */
    private static final byte[] PHOTO = photo();

    /** What the camera app writes: a small real JPEG. */
    private static byte[] photo() {
        try {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // An 8 by 8 image with no alpha channel; the JDK's JPEG writer takes no ARGB image,
            // and ImageIO.write would then write nothing at all.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
            return jpeg.toByteArray();
        } catch (IOException e) {
            // Turns the checked exception into an error, so a failure here stops class setup at
            // once.
            throw new AssertionError(e);
        }
    }

    @Before
    public void freshRegistrationAndCamera() throws Exception {
        // A phone's files folder stays put; Robolectric's changes with each test, so FileProvider's
        // roots, which it keeps for the process, are looked up anew.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Every public String field of Constance goes back to "" and every File field to null, so
        // values left by one test, such as MOBILE_NUMBER set by step 1, don't reach the next;
        // fields of other types are left as they are.
        for (Field field : Constance.class.getFields()) {
            if (field.getType() == String.class) {
                field.set(null, "");
            } else if (field.getType() == File.class) {
                field.set(null, null);
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Robolectric's package manager has no apps installed, so without this entry nothing would
        // resolve ACTION_IMAGE_CAPTURE; only the intent's action has to match.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    private static void pickDate(int year, int month, int day) {
        // Dates go through the picker, as a user's would; months are zero-based, so pickDate(1991,
        // 6, 15) is shown as "15-7-1991" and pickDate(1993, 0, 20) is stored as "20-1-1993".
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !picker.isShowing());
    }

    private static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // Spinner reports a new selection through a posted callback; the always-true wait gives
        // the main looper a pass, so the listener has run before the next step.
        waitUntil(() -> true);
    }

    private static void lookUp(Activity activity, int pincode, String pin, int city) {
        type(activity, pincode, pin);
        // The lookup starts when focus leaves the pincode field, so moving focus to the city field
        // is what sends the request.
        activity.findViewById(city).requestFocus();
    }

    /** Taps a card; the test plays the camera app, then the crop screen, as the phone's user would. */
    private static void takePhoto(Activity activity, int card, Supplier<File> slot) throws Exception {
        ShadowActivity screen = shadowOf(activity);
        tap(activity, card);
        ShadowActivity.IntentForResult capture = screen.getNextStartedActivityForResult();
        // The capture intent must name an output location, since the camera app writes its photo
        // there and returns no image data.
        assertNotNull(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        Files.write(slot.get().toPath(), PHOTO);
        // RESULT_OK with null data, as a camera app that wrote to EXTRA_OUTPUT answers.
        screen.receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        // Only created, not resumed; its result code and result intent are then handed back to the
        // screen as that screen's own result.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        screen.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Drops the capture and crop starts, so later getNextStartedActivity checks see only what
        // the test's own taps start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Leaves the four photo cards empty; the full run takes them itself, and other tests can reuse
     * the filled form.
     */
    private static ProfileAddActivity fillStep1(String mobile) throws Exception {
        ProfileAddActivity step1 = open(ProfileAddActivity.class);
        type(step1, R.id.et_name, "kiran patel");
        type(step1, R.id.et_address_1, "7 lake road");
        lookUp(step1, R.id.et_pincode, "302001", R.id.txt_city);
        // The city is filled by the lookup; waiting for the state field shows that the answer has
        // arrived.
        waitUntil(() -> text(step1, R.id.txt_state).length() > 0);
        tap(step1, R.id.edt_dob);
        pickDate(1991, 6, 15);
        type(step1, R.id.edt_mother_name, "lata patel");
        type(step1, R.id.edt_mbl, mobile);
        type(step1, R.id.edt_pin, "2468");
        type(step1, R.id.edt_confirm_pin, "2468");
        type(step1, R.id.edt_email, "kiran@example.com");
        type(step1, R.id.edt_adhar_card, "567856785678");
        type(step1, R.id.edt_pancard, "KLMNO5678P");
        return step1;
    }

    @Test
    public void newUserRegistersInFourStepsThenLogsIn() throws Exception {
        ProfileAddActivity step1 = fillStep1("9123456780");
        // Typed as "kiran patel", shown in capitals.
        assertEquals("KIRAN PATEL", text(step1, R.id.et_name).toString());
        assertEquals("Jaipur", text(step1, R.id.txt_city).toString());
        assertEquals("Rajasthan", text(step1, R.id.txt_state).toString());
        assertEquals("15-7-1991", text(step1, R.id.edt_dob).toString());
        takePhoto(step1, R.id.adharCardFront, () -> Constance.ADHAR_FRONT);
        takePhoto(step1, R.id.adharCardBack, () -> Constance.ADHAR_BACK);
        takePhoto(step1, R.id.panCardFront, () -> Constance.PAN_FRONT);
        takePhoto(step1, R.id.panCardBack, () -> Constance.PAN_BACK);
        // After the crop step the file still holds exactly the bytes the camera wrote.
        assertArrayEquals(PHOTO, Files.readAllBytes(Constance.PAN_BACK.toPath()));
        assertNotNull(((ImageView) step1.findViewById(R.id.panCardBack)).getDrawable());
        tap(step1, R.id.btn_next_1);

        ProfileAdd2Activity step2 = open(ProfileAdd2Activity.class, waitForStart());
        // Position 2 is stored by the backend as "Self Employed", as checked further down.
        select(step2, R.id.sp_b_type, 2);
        type(step2, R.id.edt_business_name, "Kiran Textiles");
        type(step2, R.id.edt_income, "52000");
        type(step2, R.id.edt_gst, "08KLMNO5678P1Z2");
        tap(step2, R.id.btn_next_2);

        ProfileAdd3Activity step3 = open(ProfileAdd3Activity.class, waitForStart());
        // Position 3 is stored as "Wife".
        select(step3, R.id.sp_et_nominee, 3);
        type(step3, R.id.et_nominee_name, "pooja patel");
        tap(step3, R.id.et_nominee_dob);
        pickDate(1993, 0, 20);
        type(step3, R.id.et_nominee_mbl, "9123456781");
        type(step3, R.id.et_name_reference, "mohan lal");
        type(step3, R.id.et_reference_mbl, "9123456782");
        lookUp(step3, R.id.edt_pincode1, "110001", R.id.edt_city);
        waitUntil(() -> text(step3, R.id.edt_state).length() > 0);
        type(step3, R.id.edt_name_reference2, "gita rani");
        type(step3, R.id.edt_mbl_reference2, "9123456783");
        lookUp(step3, R.id.edt_pincode2, "400001", R.id.edt_City2);
        waitUntil(() -> text(step3, R.id.edt_state2).length() > 0);
        assertEquals("Mumbai", text(step3, R.id.edt_City2).toString());
        tap(step3, R.id.btn_next_1);

        ProfileAdd4Activity step4 = open(ProfileAdd4Activity.class, waitForStart());
        type(step4, R.id.edt_ifsc_code, "SBIN0001234");
        type(step4, R.id.edt_bank_name, "State Bank");
        type(step4, R.id.edt_branch, "Jaipur Main");
        type(step4, R.id.edt_account_no, "123456789012");
        type(step4, R.id.edt_confirm_account_no, "123456789012");
        tap(step4, R.id.btn_submit);
        assertOpened(LoginActivity.class, waitForStart());
        assertEquals("Registration successful. Please log in", ShadowToast.getTextOfLatestToast());
        // All four card photos reached the backend as file parts, keyed by part name, such as
        // pan_back.
        assertEquals(4, server.photosOf("9123456780").size());
        assertArrayEquals(PHOTO, server.photosOf("9123456780").get("pan_back"));
        Map<String, String> profile = server.profileOf("9123456780");
        assertEquals("Self Employed", profile.get("business_type"));
        assertEquals("Wife", profile.get("nominee_relation"));
        assertEquals("20-1-1993", profile.get("nominee_birthdate"));
        assertEquals("SBIN0001234", profile.get("ifsc_code"));

        // The account logs in with the PIN chosen in step 1.
        assertOpened(DashboardActivity.class, logIn("9123456780", "2468"));
        Edit_profile edit = open(Edit_profile.class);
        // The edit screen fills itself from the backend, so the test waits for the pincode before
        // checking.
        waitUntil(() -> text(edit, R.id.pincode).length() > 0);
        assertEquals("302001", text(edit, R.id.pincode).toString());
        assertEquals("LATA PATEL", text(edit, R.id.mother_name).toString());
        assertEquals("Self Employed", ((Spinner) edit.findViewById(R.id.bussinesstype)).getSelectedItem());
        assertEquals("POOJA PATEL", text(edit, R.id.nomi_name).toString());
        assertEquals("9123456783", text(edit, R.id.ref2_no).toString());
    }
    @Test
    public void step1ChecksEachFieldInOrder() throws Exception {
        ProfileAddActivity step1 = open(ProfileAddActivity.class);
        // Each row holds a view id name, the text to type, and the error expected on that field,
        // or null for a row that only types a valid value. Fields are checked in screen order, so
        // a tap reports the field just made wrong only while every field above it is valid; for
        // example "912345678", nine digits, gives "Please Enter Minimum 10 Number". The last row
        // is left invalid, and the lines after the loop fix it.
        String[][] steps = {
                {"et_name", "", "Name is Required"}, {"et_name", "kiran", null},
                {"et_address_1", "", "Enter Your Address "}, {"et_address_1", "7 lake road", null},
                {"et_pincode", "30200", "Compulsory 6 digit pincode"}, {"et_pincode", "302001", null},
                {"edt_dob", "", "Enter Your Date of Birth"}, {"edt_dob", "15-7-1991", null},
                {"edt_mother_name", "", "Enter Your Mother Name"}, {"edt_mother_name", "lata", null},
                {"edt_mbl", "", "Required  Mobile Number"}, {"edt_mbl", "912345678", "Please Enter Minimum 10 Number"},
                {"edt_mbl", "9123456780", null},
                {"edt_pin", "246", "Enter Your Compulsory 4 Digit Pin"}, {"edt_pin", "2468", null},
                {"edt_confirm_pin", "246", "Enter Your Compulsory 4 Digit Confirm Pin"},
                {"edt_confirm_pin", "2469", "Pin and Confirm Pin not same"}, {"edt_confirm_pin", "2468", null},
                {"edt_email", "", "Enter Your email"}, {"edt_email", "kiran@example", "Enter valid Email Address"},
                {"edt_email", "kiran@example.com", null},
                {"edt_adhar_card", "", "Required AdharCard"}, {"edt_adhar_card", "56785678567", "Compulsory 12 Number AdharCard"},
                {"edt_adhar_card", "567856785678", null},
                {"edt_pancard", "", "Required Pancard"}, {"edt_pancard", "KLMNO5678", "Compulsory 10 Number Card Number"}};
        for (String[] step : steps) {
            // Turns the row's name, such as "edt_mbl", into its R.id value.
            int id = step1.getResources().getIdentifier(step[0], "id", step1.getPackageName());
            type(step1, id, step[1]);
            if (step[2] != null) {
                tap(step1, R.id.btn_next_1);
                // The field name is passed as the assertion message, so a failure names the row.
                assertEquals(step[0], step[2], error(step1, id).toString());
            }
        }
        // None of the taps in the table opened step 2.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        type(step1, R.id.edt_pancard, "KLMNO5678P");
        tap(step1, R.id.btn_next_1);
        assertOpened(ProfileAdd2Activity.class, waitForStart());
        // Going on to step 2 leaves the mobile number in Constance for the later steps.
        assertEquals("9123456780", Constance.MOBILE_NUMBER);
    }

    @Test
    public void pincodeLookupFillsOrSaysNoRecordAndShortPincodeIsRefused() {
        ProfileAddActivity step1 = open(ProfileAddActivity.class);
        // Five digits are refused when focus leaves, without a lookup.
        lookUp(step1, R.id.et_pincode, "30200", R.id.txt_city);
        assertEquals("Compulsory 6 digit pincode", error(step1, R.id.et_pincode).toString());
        lookUp(step1, R.id.et_pincode, "999999", R.id.txt_city);
        assertEquals("No Recode Found", waitForToast());
        // An unknown pincode gives the screen's toast, with its own spelling, and leaves the state
        // empty.
        assertEquals("", text(step1, R.id.txt_state).toString());
        // Focus is still on the city field from the last lookUp, so it moves back to the pincode
        // first; otherwise the next lookUp's requestFocus would be no change and no lookup would
        // start.
        step1.findViewById(R.id.et_pincode).requestFocus();
        lookUp(step1, R.id.et_pincode, "560001", R.id.txt_city);
        waitUntil(() -> text(step1, R.id.txt_state).length() > 0);
        assertEquals("Bangalore North", text(step1, R.id.txt_city).toString());
        assertEquals("Karnataka", text(step1, R.id.txt_state).toString());
        noNetwork();
        step1.findViewById(R.id.et_pincode).requestFocus();
        lookUp(step1, R.id.et_pincode, "110001", R.id.txt_city);
        assertEquals(step1.getString(R.string.network_check), waitForToast());
        // With no network the screen shows the network toast, and no dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancelledRetakeKeepsThePhotoAndCaptureOutlivesTheScreen() throws Exception {
        ActivityController<ProfileAddActivity> controller = Robolectric.buildActivity(ProfileAddActivity.class).setup();
        ProfileAddActivity step1 = controller.get();
        takePhoto(step1, R.id.adharCardBack, () -> Constance.ADHAR_BACK);
        File kept = Constance.ADHAR_BACK;
        tap(step1, R.id.adharCardBack);
        // Cancelling a retake must not replace or empty the photo already taken.
        shadowOf(step1).receiveResult(shadowOf(step1).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(kept, Constance.ADHAR_BACK);
        assertArrayEquals(PHOTO, Files.readAllBytes(kept.toPath()));

        // The phone makes the screen anew while the camera app has it covered.
        tap(step1, R.id.panCardFront);
        Bundle state = new Bundle();
        controller.saveInstanceState(state).pause().stop().destroy();
        ProfileAddActivity again = Robolectric.buildActivity(ProfileAddActivity.class).setup(state).get();
        // Constance is static and outlives the destroyed screen, so the file it names is where the
        // camera app writes.
        Files.write(Constance.PAN_FRONT.toPath(), PHOTO);
        // The new instance never started the capture itself, so receiveResult, which matches a
        // result to an intent this activity started, can't be used; the result is delivered
        // directly instead.
        shadowOf(again).callOnActivityResult(1, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(again).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        shadowOf(again).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertArrayEquals(PHOTO, Files.readAllBytes(Constance.PAN_FRONT.toPath()));
        assertNotNull(((ImageView) again.findViewById(R.id.panCardFront)).getDrawable());
    }

    @Test
    public void steps2And3RefuseThePlaceholderAndShortNumbers() {
        ProfileAdd2Activity step2 = open(ProfileAdd2Activity.class);
        type(step2, R.id.edt_business_name, "Kiran Textiles");
        type(step2, R.id.edt_income, "52000");
        tap(step2, R.id.btn_next_2);
        // Position 0 is the placeholder, so an untouched spinner is refused with a toast rather
        // than a field error.
        assertEquals("Business Type Required", ShadowToast.getTextOfLatestToast());
        select(step2, R.id.sp_b_type, 1);
        // The income is cleared so the next tap stops at that field.
        type(step2, R.id.edt_income, "");
        tap(step2, R.id.btn_next_2);
        assertEquals("Enter Your Monthly Income", error(step2, R.id.edt_income).toString());

        ProfileAdd3Activity step3 = open(ProfileAdd3Activity.class);
        tap(step3, R.id.btn_next_1);
        assertEquals("Nominee Relation Is Required", ShadowToast.getTextOfLatestToast());
        select(step3, R.id.sp_et_nominee, 1);
        type(step3, R.id.et_nominee_name, "pooja");
        type(step3, R.id.et_nominee_dob, "20-1-1993");
        type(step3, R.id.et_nominee_mbl, "912345678");
        tap(step3, R.id.btn_next_1);
        assertEquals("Please Enter Minimum 10 Number", error(step3, R.id.et_nominee_mbl).toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void step4RefusesDifferentAccountNumbersAndShowsServersRefusal() {
        // Stands in for steps 1 to 3 with a mobile number the backend already has.
        Constance.FULL_NAME = "RAVI KUMAR";
        Constance.MOBILE_NUMBER = "9876500001";
        Constance.CREATE_PIN = "1111";
        Constance.CONFIRM_PIN = "1111";
        ProfileAdd4Activity step4 = open(ProfileAdd4Activity.class);
        type(step4, R.id.edt_ifsc_code, "SBIN0001234");
        type(step4, R.id.edt_bank_name, "State Bank");
        type(step4, R.id.edt_branch, "Jaipur Main");
        type(step4, R.id.edt_account_no, "123456789012");
        type(step4, R.id.edt_confirm_account_no, "123456789013");
        tap(step4, R.id.btn_submit);
        // Checked on the screen before any request.
        assertEquals("Account Number and Confirm Account Number not same", error(step4, R.id.edt_confirm_account_no).toString());
        type(step4, R.id.edt_confirm_account_no, "123456789012");
        tap(step4, R.id.btn_submit);
        assertEquals("This mobile number is already registered", waitForToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The refused registration left the existing account's PIN as it was, not "1111".
        assertEquals("1234", server.pinOf("9876500001"));
    }

    @Test
    public void backAsksFirstThenGoesOneStepBack() {
        ProfileAdd3Activity step3 = open(ProfileAdd3Activity.class);
        // Back doesn't leave at once; it asks first.
        step3.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        // The negative button stays on the screen and starts nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        step3.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertOpened(ProfileAdd2Activity.class, waitForStart());

        ProfileAdd2Activity step2 = open(ProfileAdd2Activity.class);
        step2.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertOpened(ProfileAddActivity.class, waitForStart());

        ProfileAddActivity step1 = open(ProfileAddActivity.class);
        type(step1, R.id.et_name, "kiran");
        step1.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertOpened(LoginActivity.class, waitForStart());
        // Leaving step 1 keeps what was typed, capitalised, in Constance.
        assertEquals("KIRAN", Constance.FULL_NAME);
    }
}
