/*
 * Collects the first page of a profile form, checks it, and hands the values on to
 * ProfileAdd2Activity through static fields of Constance. setValidation tests the typed fields in
 * a fixed order and stops at the first one that fails; only when all pass does movenext copy the
 * text into Constance and open the next screen. When the city field gains focus and the pincode
 * has six or more characters, a Retrofit lookup fills in city and state. Tapping one of four card
 * images records its slot in actionId, opens the camera on a fresh file and then the cropper, and
 * onActivityResult stores the cropped file in the Constance slot that actionId names. Back asks
 * for confirmation and, on Yes, returns to LoginActivity.
 */
package com.example.singi.Profile;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.example.singi.Login.LoginActivity;
import com.example.singi.Network.Connectivity;
import com.example.singi.Pincode.PincodeModel;
import com.example.singi.Retrofit.RetrofitClient;
import com.example.singi.Retrofit.RetrofitInterface;
import com.example.singi.SessionManager.Constance;
import com.example.singi.SessionManager.SessionManager;
import com.example.singitraders.R;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callbacks share fields across separate calls: the card image listeners write actionId,
 * dispatchTakePictureIntent writes photoFile, and onActivityResult later reads both.
 * onActivityResult may run in an instance that onCreate restored from saved state.
 */
public class ProfileAddActivity extends AppCompatActivity {

    Activity activity = this;

    DatePickerDialog mDatePicker;
    String date1 = "";
    String date2 = "";
    int sYear, sMonth, sDay, sYear1, sMonth1, sDay1;
    Calendar calendar2;
    SessionManager sessionManager;
    Connectivity connectivity;
    ProgressDialog dialog;


    EditText txt_city, txt_state, et_pincode, edt_pin, edt_confirm_pin, et_address1, et_address2;
    EditText et_name, edt_mother_name, edt_mbl, edt_email, edt_adhar_card, edt_pancard, edt_dob;
    Button btn_next_1;
    /**
     * File the camera app writes the current capture into, or null when creating it failed.
     * onSaveInstanceState keeps it because the camera may return to a recreated activity.
     */
    File photoFile;
    String currentPhotoPath;

    String mCurrentPhotoPath_number = "";
    /**
     * Request code that tells the camera's result apart from the cropper's in onActivityResult.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Which card the current capture is for: 1 adharCardFront, 2 adharCardBack, 3 panCardFront, 4
     * panCardBack, or 0 before any tap. createImageFile and onActivityResult both branch on it.
     */
    Integer actionId = 0;
    ImagePicker imagePicker;
    String images = "";
    private ImageView adharCardFront, adharCardBack, panCardFront, panCardBack;
    private File adharCardFrontFile, adharCardBackFile, panCardFrontFile, panCardBackFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs checkPermission on each creation, so a permission that is still missing is
        // asked for again each time the screen opens.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_add);
        if (savedInstanceState != null) {
            // Made anew while the camera or the crop screen was open: the capture goes on.
            actionId = savedInstanceState.getInt("actionId");
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
        }

        adharCardFront = findViewById(R.id.adharCardFront);
        adharCardBack = findViewById(R.id.adharCardBack);
        panCardFront = findViewById(R.id.panCardFront);
        panCardBack = findViewById(R.id.panCardBack);
        edt_dob = findViewById(R.id.edt_dob);


        // The pincode lookup reuses this one ProgressDialog; pincode() shows it and each of its
        // outcomes hides it again.
        dialog = new ProgressDialog(activity);
        connectivity = new Connectivity(activity);
        sessionManager = new SessionManager(activity);

        txt_state = findViewById(R.id.txt_state);
        txt_city = findViewById(R.id.txt_city);
        et_pincode = findViewById(R.id.et_pincode);
        edt_pin = findViewById(R.id.edt_pin);
        edt_confirm_pin = findViewById(R.id.edt_confirm_pin);
        et_address1 = findViewById(R.id.et_address_1);
        et_address2 = findViewById(R.id.et_address_2);
        et_name = findViewById(R.id.et_name);


        checkPermission();

        edt_mother_name = findViewById(R.id.edt_mother_name);
        edt_mbl = findViewById(R.id.edt_mbl);
        edt_email = findViewById(R.id.edt_email);
        edt_adhar_card = findViewById(R.id.edt_adhar_card);
        edt_pancard = findViewById(R.id.edt_pancard);

        // Returning a non-null value replaces the inserted text, so every typed or pasted piece is
        // stored in upper case; typing "ram" leaves "RAM" in the field.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.toString().toUpperCase();
            }
        };


// Set the custom filter to the EditText
        et_name.setFilters(new InputFilter[]{inputFilter});



        // setFilters replaces the field's whole filter array, so any other filter wanted on these
        // fields, such as a length limit, must go into this same array.
        et_address1.setFilters(new InputFilter[]{inputFilter});

        et_address2.setFilters(new InputFilter[]{inputFilter});


        edt_mother_name.setFilters(new InputFilter[]{inputFilter});

        // The lookup runs when the city field gains focus, not when the pincode changes. With
        // fewer than six characters, focus goes back to the pincode field with an error; "40001",
        // for example, never reaches pincode().
        txt_city.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b)
                {
                    if (et_pincode.getText().length() < 6) {
                        et_pincode.setError("Compulsory 6 digit pincode");
                        et_pincode.requestFocus();
                    } else {
                        pincode(et_pincode.getText().toString());
                    }


                }
            }
        });

        // The picker opens on today's date, but that date lies past the maximum set below and
        // cannot be chosen. The result is written as day-month-year without zero padding.
        edt_dob.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            int       year = c.get(Calendar.YEAR);
            int        month    = c.get(Calendar.MONTH);
            int     day     = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // DatePicker months are zero-based, hence the +1: day 5 with
                            // monthOfYear 2 is written as "5-3-" followed by the year.
                            edt_dob.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        }
                    }, year, month, day);
            // Sets the latest selectable date to one day and one second before now, so today and
            // future dates can't be picked.
            long now = System.currentTimeMillis() - 1000;
            datePickerDialog.getDatePicker().setMaxDate(now - DateUtils.DAY_IN_MILLIS);

            datePickerDialog.show();
        });
        btn_next_1 = findViewById(R.id.btn_next_1);
        // Validation runs on each tap; nothing is copied into Constance unless every check passes.
        btn_next_1.setOnClickListener(view -> {
            setValidation();
        });
        // Each card image sets actionId before the capture starts, because createImageFile and,
        // later, onActivityResult pick the Constance slot from it.
        adharCardFront.setOnClickListener(view -> {
            actionId = 1;
            dispatchTakePictureIntent();
        });

        adharCardBack.setOnClickListener(view -> {
            actionId = 2;
            dispatchTakePictureIntent();

        });
        panCardFront.setOnClickListener(view -> {
            actionId = 3;
            dispatchTakePictureIntent();

        });

        panCardBack.setOnClickListener(view -> {
            actionId = 4;
            dispatchTakePictureIntent();

        });


    }

    private void recursivelyApplyUppercaseFilter(View view) {
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                recursivelyApplyUppercaseFilter(child);
            }
        }
    }


    private void dispatchTakePictureIntent() {
        // When no app can handle ACTION_IMAGE_CAPTURE, the tap does nothing and shows no message.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File: no capture, nor an earlier card's file
                photoFile = null;
            }
            if (photoFile != null) {
                // getUriForFile turns the private file into a content URI the camera app may write
                // through. The authority string must match the FileProvider registered for the
                // app, or the call throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.example.android.fileprovider",
                        photoFile);
                // With EXTRA_OUTPUT set, the camera writes the full image into photoFile, and
                // onActivityResult reads it from that file rather than from the returned Intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Each call creates a new file in the app's own external pictures folder. createTempFile adds
     * random digits after the prefix, so two captures in the same second still get different
     * names. The file goes into the actionId slot of Constance before the photo exists, when the
     * slot is still empty, and a finished crop later replaces it; a retake that is cancelled so
     * keeps the card's earlier photo.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // Writing to the app's own external files folder needs no storage permission.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        if (actionId == 1 && Constance.ADHAR_FRONT == null) {
            Constance.ADHAR_FRONT = image;
        } else if (actionId == 2 && Constance.ADHAR_BACK == null) {
            Constance.ADHAR_BACK = image;
        } else if (actionId == 3 && Constance.PAN_FRONT == null) {
            Constance.PAN_FRONT = image;
        } else if (actionId == 4 && Constance.PAN_BACK == null) {
            Constance.PAN_BACK = image;
        }


        return image;

    }


    private static final int PERMISSION_CALLBACK_CONSTANT = 200;
    /**
     * Order matters: checkPermission and onRequestPermissionsResult look at entries 0 to 2 by
     * index.
     */
    public String[] permissionsRequired = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Only the first three entries, the two location permissions and network state, decide whether
     * anything is asked. If any of them is missing, all six are requested together; when those
     * three are already granted, camera and storage are not requested here.
     */
    public void checkPermission() {
        if (ActivityCompat.checkSelfPermission(activity, permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity, permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity, permissionsRequired[2]) != PackageManager.PERMISSION_GRANTED) {
            // shouldShowRequestPermissionRationale is true after an earlier denial without "don't
            // ask again". In that case the dialog explains first, only Grant sends the request,
            // and Cancel asks for nothing.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionsRequired[0])
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionsRequired[1])
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionsRequired[2])) {
                // If we should give explanation of requested permissions

                // Show an alert dialog here with request explanation
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs permissions.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(activity, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else {
                // Directly request for required permissions, without explanation
                ActivityCompat.requestPermissions(activity, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CALLBACK_CONSTANT:
                // grantResults follows the order of permissionsRequired, so indices 0 to 2 are the
                // location and network-state results. The array can be empty when the request was
                // interrupted.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        // Permissions are granted; nothing more to do
                    }
                }
                break;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads both values back, so a capture started before the activity was recreated
        // still lands in the right slot and reads the right file.
        outState.putInt("actionId", actionId);
        outState.putSerializable("photoFile", photoFile);
    }

    /**
     * Capture and crop happen in two rounds. The camera result starts the cropper on photoFile,
     * and the crop result stores the cropped file and shows it. If the capture or crop is
     * cancelled, the slot keeps the file it had.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                // photoFile is the file handed to the camera as EXTRA_OUTPUT, possibly restored
                // from saved state.
                Uri picUri = Uri.fromFile(photoFile);
                // The cropper reports back through onActivityResult with
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE, which the next branch handles.
                CropImage.activity(picUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setMultiTouchEnabled(true)
                        .start(this);

            }
            else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    // actionId still holds the value set by the tap that began this capture; with
                    // 0, as on a fresh start, nothing is stored or shown.
                    switch (actionId) {
                        case 1:
                            // The cropped file replaces whatever the slot held, including the raw
                            // capture file that createImageFile may have put there.
                            Constance.ADHAR_FRONT = new File(resultUri.getPath());
                            adharCardFront.setImageURI(resultUri);
                            break;
                        case 2:
                            Constance.ADHAR_BACK = new File(resultUri.getPath());
                            adharCardBack.setImageURI(resultUri);
                            break;
                        case 3:
                            Constance.PAN_FRONT = new File(resultUri.getPath());
                            panCardFront.setImageURI(resultUri);
                            break;
                        case 4:
                            Constance.PAN_BACK = new File(resultUri.getPath());
                            panCardBack.setImageURI(resultUri);
                            break;
                        default:
                            break;
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                }
            }

        }
    }


    private void pincode(final String pinCode) {
        // The dialog is shown before the connectivity check, so each path below hides it again: a
        // response, a failure, or no connection.
        dialog.show();
        if (connectivity.isConnected()) {
            RetrofitInterface retrofitInterface = RetrofitClient.getClient().create(RetrofitInterface.class);

            Call<List<PincodeModel>> call = retrofitInterface.pincode(pinCode);
            // enqueue runs the request off the main thread, and on Android Retrofit delivers
            // onResponse and onFailure on the main thread, so views are updated here directly.
            call.enqueue(new Callback<List<PincodeModel>>() {
                @Override
                public void onResponse(Call<List<PincodeModel>> call, Response<List<PincodeModel>> response) {
                    dialog.hide();
                    // An unsuccessful HTTP status gives a null body; then the fields stay as they
                    // were and no message is shown.
                    if (response != null && response.body() != null) {
                        String s = response.body().get(0).getStatus();

                        Log.d("Statuscccc", "" + s);
                        // Only the first list element and its first post office are used. With
                        // status "Success" and a post office list, the city field takes that
                        // office's Block when it is not null, and the pincode is rewritten from
                        // the response and the state filled in; otherwise a toast is shown.
                        if ((response.body().get(0).getPostOffice() != null) && (response.body().get(0).getStatus().equals("Success"))) {
                            if (response.body().get(0).getPostOffice() != null) {
                                if (response.body().get(0).getPostOffice().get(0).getBlock() != null) {
                                    txt_city.setText("" + response.body().get(0).getPostOffice().get(0).getBlock());
                                }
                                et_pincode.setText("" + response.body().get(0).getPostOffice().get(0).getPincode());
                                txt_state.setText("" + response.body().get(0).getPostOffice().get(0).getState());
                            }
                        } else {
                            Toast.makeText(activity, "No Recode Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<PincodeModel>> call, Throwable t) {
                    // A network error only logs and hides the dialog; the user sees no message.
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
     * Checks run top to bottom and stop at the first failure, which gets an error and focus; later
     * fields are checked only once it passes. Length checks are minimums only: a mobile number of
     * 10 or 11 characters passes, while "98765" fails. Address 2, city, state and the card photos
     * are not checked here.
     */
    private void setValidation() {

        if (et_name.getText().toString().trim().isEmpty()) {

            et_name.setError("Name is Required");
            et_name.requestFocus();

        }
        else if (et_address1.getText().toString().trim().isEmpty()) {
            et_address1.setError("Enter Your Address ");
                    et_address1.requestFocus();

        }
        else if (et_pincode.getText().length() < 6)
        {
            et_pincode.setError("Compulsory 6 digit pincode");
                    et_pincode.requestFocus();

        }
        else if (edt_dob.getText().toString().trim().isEmpty()) {
            edt_dob.setError("Enter Your Date of Birth");
            edt_dob.requestFocus();

        }
        else if (edt_mother_name.getText().toString().trim().isEmpty()) {
            edt_mother_name.setError("Enter Your Mother Name");
                    edt_mother_name.requestFocus();

        }
        else if (edt_mbl.getText().toString().equals("")) {
            edt_mbl.setError("Required  Mobile Number");
                    edt_mbl.requestFocus();

        }
        else if (edt_mbl.getText().toString().length() < 10) {
            edt_mbl.setError("Please Enter Minimum 10 Number");
                    edt_mbl.requestFocus();

        }
        else if (edt_pin.getText().toString().length() < 4) {
            edt_pin.setError("Enter Your Compulsory 4 Digit Pin");
                    edt_pin.requestFocus();

        }
        else if (edt_confirm_pin.getText().toString().length() < 4) {
            edt_confirm_pin.setError("Enter Your Compulsory 4 Digit Confirm Pin");
                    edt_confirm_pin.requestFocus();

        }
        else if (!(edt_pin.getText().toString().trim().equals(edt_confirm_pin.getText().toString()))) {
            edt_confirm_pin.setError("Pin and Confirm Pin not same");
                    edt_confirm_pin.requestFocus();

        }
        else if (edt_email.getText().toString().trim().isEmpty()) {
            edt_email.setError("Enter Your email");
            edt_email.requestFocus();

        }
        else if (!Patterns.EMAIL_ADDRESS.matcher(edt_email.getText().toString().trim()).matches()) {
            edt_email.setError("Enter valid Email Address");
            edt_email.requestFocus();

        }
        else if (edt_adhar_card.getText().toString().equals("")) {
            edt_adhar_card.setError("Required AdharCard");
                    edt_adhar_card.requestFocus();

        }
        else if (edt_adhar_card.getText().toString().length() < 12) {
            edt_adhar_card.setError("Compulsory 12 Number AdharCard");
                    edt_adhar_card.requestFocus();

        }
        else if (edt_pancard.getText().toString().equals("")) {

            edt_pancard.setError("Required Pancard");
                    edt_pancard.requestFocus();

        }

        else if (edt_pancard.getText().toString().length() < 10) {
            edt_pancard.setError("Compulsory 10 Number Card Number");
                    edt_pancard.requestFocus();

        }

        else {
            movenext();
        }
    }

    /**
     * The form reaches ProfileAdd2Activity through static Constance fields, not Intent extras.
     * Every value is stored as typed except the email, which is trimmed.
     */
    private void movenext() {
        Constance.FULL_NAME=et_name.getText().toString();
        Constance.ADDRESS_1=et_address1.getText().toString();
        Constance.ADDRESS_2=et_address2.getText().toString();
        Constance.PINCODE=et_pincode.getText().toString();
        Constance.CITY=txt_city.getText().toString();
        Constance.STATE=txt_state.getText().toString();
        Constance.DOB=edt_dob.getText().toString();
        Constance.upinumber=mCurrentPhotoPath_number;
        Constance.MOTHER_NAME=edt_mother_name.getText().toString();
        Constance.MOBILE_NUMBER=edt_mbl.getText().toString();
        Constance.CREATE_PIN=edt_pin.getText().toString();
        Constance.CONFIRM_PIN=edt_confirm_pin.getText().toString();
        Constance.EMAIL=edt_email.getText().toString().trim();
        Constance.ADHAR_CARD=edt_adhar_card.getText().toString();
        Constance.PAN_CARD=edt_pancard.getText().toString();
        Log.d("email",Constance.EMAIL);


        Intent intent = new Intent(ProfileAddActivity.this, ProfileAdd2Activity.class);
        // This activity is not finished here, so going back from the next screen returns to the
        // filled-in form.
        startActivity(intent);
    }
    public  void  onBackPressed()
    {

        // super.onBackPressed is never called, so back alone never closes the screen. The fields
        // are saved to Constance first, whatever the dialog's answer.
        Constance.FULL_NAME=et_name.getText().toString();
        Constance.ADDRESS_1=et_address1.getText().toString();
        Constance.ADDRESS_2=et_address2.getText().toString();
        Constance.PINCODE=et_pincode.getText().toString();
        Constance.CITY=txt_city.getText().toString();
        Constance.STATE=txt_state.getText().toString();
        Constance.DOB=edt_dob.getText().toString();
        Constance.upinumber=mCurrentPhotoPath_number;
        Constance.MOTHER_NAME=edt_mother_name.getText().toString();
        Constance.MOBILE_NUMBER=edt_mbl.getText().toString();
        Constance.CREATE_PIN=edt_pin.getText().toString();
        Constance.CONFIRM_PIN=edt_confirm_pin.getText().toString();
        Constance.EMAIL=edt_email.getText().toString().trim();
        Constance.ADHAR_CARD=edt_adhar_card.getText().toString();
        Constance.PAN_CARD=edt_pancard.getText().toString();


        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        // setCancelable(false) keeps back presses and outside taps from dismissing the dialog, so
        // one of the two buttons must be chosen.
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Move to login
                        Intent intent = new Intent(activity, LoginActivity.class);
                        // Yes stores the fields again, opens LoginActivity and finishes this
                        // activity.
                        Constance.FULL_NAME=et_name.getText().toString();
                        Constance.ADDRESS_1=et_address1.getText().toString();
                        Constance.ADDRESS_2=et_address2.getText().toString();
                        Constance.PINCODE=et_pincode.getText().toString();
                        Constance.CITY=txt_city.getText().toString();
                        Constance.STATE=txt_state.getText().toString();
                        Constance.DOB=edt_dob.getText().toString();
                        Constance.upinumber=mCurrentPhotoPath_number;
                        Constance.MOTHER_NAME=edt_mother_name.getText().toString();
                        Constance.MOBILE_NUMBER=edt_mbl.getText().toString();
                        Constance.CREATE_PIN=edt_pin.getText().toString();
                        Constance.CONFIRM_PIN=edt_confirm_pin.getText().toString();
                        Constance.EMAIL=edt_email.getText().toString().trim();
                        Constance.ADHAR_CARD=edt_adhar_card.getText().toString();
                        Constance.PAN_CARD=edt_pancard.getText().toString();
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // No only closes the dialog; the form stays as it was, and the values
                        // already copied into Constance above remain there.
                        dialog.dismiss();
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.show();


    }
}
