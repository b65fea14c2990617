/*
 * Lists the EMI due dates of the current plan in a RecyclerView. onCreate shows the amount and
 * total from the static Constance fields and builds Constance.TENURE dates, each 30 days after the
 * previous one. It writes the first and last dates back to Constance.s_date and Constance.e_date,
 * then hands the list to EmiCalculaotrAdapter. FirstAndLastDate separately computes the first and
 * last day of the current month and shows them in a toast.
 */
package com.example.singi.Offer;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.singi.SessionManager.Constance;
import com.example.singitraders.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ViewPlanActivity extends AppCompatActivity {
    Activity activity = this;
    ArrayList personNames = new ArrayList<>(Arrays.asList("First Emi", "Second Emi", "Third Emi", "Fourth Emi", "Fifth Emi", "Sixth Emi", "Seventh Emi", "Eighth Emi", "Ninth Emi", "Tenth Emi",
            "Eleventh Emi", "Twelfth Emi", "Thirteen Emi", "Fourteen Emi", "Fifteen Emi", "Sixteen Emi", "Seventeen Emi", "Eighteen Emi", "Nineteen Emi", "Twenty Emi",
            "TwentyOne Emi", "TwentyTwo Emi", "TwentyThree Emi", "TwentyFour Emi", "TwentyFive Emi", "TwentySix Emi", "TwentySeven Emi", "TwentyEight Emi", "TwentyNine Emi", "Thirty Emi",
            "ThirtyOne Emi", "ThirtyTwo Emi", "ThirtyThree Emi", "ThirtyFour Emi", "ThirtyFive Emi", "ThirtySix Emi", "ThirtySeven Emi", "ThirtyEight Emi", "ThirtyNine Emi", "Fourth Emi",
            "FourthOne Emi", "FourthTwo Emi", "FourthThree Emi", "FourthFour Emi", "FourthFifth Emi", "FourthSix Emi", "FourthSeven Emi", "FourthEight Emi", "FourthNine Emi", "Fifty Emi",
            "FiftyOne Emi", "FiftyTwo Emi", "FiftyThree Emi", "FiftyFour Emi", "FiftyFive Emi", "FiftySix Emi", "FiftySeven Emi", "FiftyEight Emi", "FiftyNine Emi", "Sixty Emi",
            "SixtyOne Emi", "SixtyTwo Emi", "SixtyThree Emi", "SixtyFour Emi", "SixtyFive Emi", "SixtySix Emi", "SixtySeven Emi", "SixtyEight Emi", "SixtyNine Emi", "Seventy Emi",
            "Seventy Emi", "SeventyOne Emi", "SeventyTwo Emi", "SeventyThree Emi", "SeventyFour Emi", "SeventyFive Emi", "SeventySix Emi", "SeventySeven Emi", "SeventyEight Emi", "SeventyNine Emi",
            "Eighty Emi", "EightyOne Emi", "EightyTwo Emi", "EightyThree Emi", "EightyFour Emi", "EightyFive Emi", "EightySix Emi", "EightySeven Emi", "EightyEight Emi", "EightyNine Emi",
            "Ninety Emi", "NinetyOne Emi", "NinetyTwo Emi", "NinetyThree Emi", "NinetyFour Emi", "NinetyFive Emi", "NinetySix Emi", "NinetySeven Emi", "NinetyEight Emi", "NinetyNine Emi",
            "One hundred"));

    /**
     * TextView Initiation
     */
    TextView txt_amount_emi, txt_total;
    String txt_amount = "";
    String total = "", txt_loan;
    String s_date = "", e_date = "";
    /**
     * Double Initiation
     */
    Double Final_total;
    /**
     * RecyclerView Initiation
     */
    RecyclerView rec_emi_calculator;

    /**
     * Declaring a Variable YEAR and MONTH
     **/
    int year = 2017;
    int month = 2;

    Calendar calendarStart;
    Calendar calendarEnd;
    /**
     * List Initiation
     */
    List<String> dates;
    /**
     * EmiCalculaotrAdapter Initiation
     */
    EmiCalculaotrAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_plan);

        /**
         * TextView txt_amount_emi Initiation
         */
        txt_amount_emi = findViewById(R.id.txt_amount_emi);

        /**
         * TextView txt_total Initiation
         */
        txt_total = findViewById(R.id.txt_total);
        /**
         * RecyclerView rec_emi_calculator Initiation
         */
        rec_emi_calculator = findViewById(R.id.rec_emi_calculator);

        /**
         * List dates Initiation
         */
        dates = new ArrayList<>();

        // Both values come from Constance rather than the Intent; the "" + prefix makes setText
        // take a CharSequence, so a number is never read as a resource id, and a null field shows
        // as "null".
        txt_amount_emi.setText("" + Constance.TXT_AMOUNTS);
        txt_total.setText("" + Constance.FINAL_TOTAL);


        /**
         * String txt_amount Initiation
         */
        if (getIntent().getStringExtra("txt_amount") != null) {
            txt_amount = getIntent().getStringExtra("txt_amount");

        }
        /**
         * String txt_loan Initiation
         */
        if (getIntent().getStringExtra("txt_emi") != null) {
            txt_loan = getIntent().getStringExtra("txt_emi");
        }

        /**
         * Building the EMI due dates, 30 days apart
         */

        Log.d("hello", "fd" + Constance.TENURE);
        // If date_ cannot be parsed, the ParseException is caught and mycal keeps the current date
        // and time as the starting point.
        String date_ = "";
        String date_format = "dd/MM/yyyy";
        // Without an explicit Locale, SimpleDateFormat uses the device's default locale for
        // formatting.
        SimpleDateFormat sdf = new SimpleDateFormat(date_format);
        // Create a calendar object
        Calendar mycal = Calendar.getInstance();

        // Set the calendar to the parsed date
        try {
            mycal.setTime(sdf.parse(date_));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Getting the last day of the month
        mycal.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Each pass moves 30 days rather than one calendar month and records the date, so a TENURE
        // of "3" yields the start plus 30, 60 and 90 days; TENURE must parse as an integer or
        // parseInt throws.
        for (int i = 0; i < Integer.parseInt(Constance.TENURE); i++) {
            mycal.add(Calendar.DAY_OF_MONTH, 30);
            String incDate = sdf.format(mycal.getTime());
            Log.d("Out", "" + incDate);
            dates.add("" + incDate);
        }
        // The first and last due dates are kept in the fields and in Constance; TENURE must be at
        // least 1, because an empty list makes get(0) throw IndexOutOfBoundsException.
        s_date = dates.get(0);
        Constance.s_date = dates.get(0);
        e_date = dates.get(dates.size() - 1);
        Constance.e_date = dates.get(dates.size() - 1);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rec_emi_calculator.setLayoutManager(linearLayoutManager);

        // The adapter receives the dates list built above.
        EmiCalculaotrAdapter adapter = new EmiCalculaotrAdapter(activity, dates);
        rec_emi_calculator.setAdapter(adapter);
    }


    /**
     * First and Last Month Date
     */
    public void FirstAndLastDate() {

        // "yyy" formats the year in full, the same as "yyyy" for four-digit years.
        SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd");

        calendarStart = Calendar.getInstance();
        // getActualMinimum of DAY_OF_MONTH is 1 in the Gregorian calendar, so calendarStart
        // becomes the 1st of this month while keeping the current time of day.
        int CurrentDate = calendarStart.getActualMinimum(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, "MM" is one-based
        int CurrentMonth = Integer.parseInt(new SimpleDateFormat("MM").format(new Date().getTime())) - 1;
        // Month and year are read by formatting new Date() rather than from the Calendar; both
        // describe the current moment.
        int CurrentYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date().getTime()));
        calendarStart.set(CurrentYear, CurrentMonth, CurrentDate);

        calendarEnd = Calendar.getInstance();
        // The maximum is taken for the current month before set is called, so it ranges from 28 to
        // 31, e.g. 29 in a leap-year February.
        int CLastDate = calendarEnd.getActualMaximum(Calendar.DAY_OF_MONTH);
        int Currentlastmonth = Integer.parseInt(new SimpleDateFormat("MM").format(new Date().getTime())) - 1;
        int CurrentLastyear = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date().getTime()));
        calendarEnd.set(CurrentLastyear, Currentlastmonth, CLastDate);

        // Shows both dates in a short toast, one per line.
        Toast.makeText(this, sdf.format(calendarStart.getTime()) + "\n" + sdf.format(calendarEnd.getTime()), Toast.LENGTH_SHORT).show();

    }
}
