/*
 * Builds a repayment schedule from values held in static fields of Constance and shows it in a
 * list. It shows the stored EMI amount and total, then starts from a calendar date and adds 30
 * days once per month of tenure. The resulting dd/MM/yyyy dates go to an adapter, and the first
 * and last dates are written back to Constance for other screens to read.
 */
package com.example.singi.Offer;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.singi.SessionManager.Constance;
import com.example.singitraders.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class FragmentViewPlan extends Fragment {

    EmiCalculaotrAdapter adapter;
    String txt_loan;
    Double Final_total;
    List<String> dates;
    RecyclerView rec_emi_calculator;
    Calendar calendarStart;
    Calendar calendarEnd;
    TextView txt_amount_emi, txt_total, txt_loan_amount;
    int year = 2017;
    int month = 2;

    String txt_amount = "", total = "";
    String s_date = "", e_date = "";

    ArrayList personNames= new ArrayList (Arrays.asList("First Emi", "Second Emi", "Third Emi",
            "Fourth Emi", "Fifth Emi", "Sixth Emi", "Seventh Emi", "Eighth Emi", "Ninth Emi",
            "Tenth Emi", "Eleventh Emi", "Twelfth Emi", "Thirteen Emi", "Fourteen Emi", "Fifteen Emi",
            "Sixteen Emi", "Seventeen Emi", "Eighteen Emi", "Nineteen Emi", "Twenty Emi", "TwentyOne Emi",
            "TwentyTwo Emi", "TwentyThree Emi", "TwentyFour Emi", "TwentyFive Emi", "TwentySix Emi", "TwentySeven Emi",
            "TwentyEight Emi", "TwentyNine Emi", "Thirty Emi", "ThirtyOne Emi", "ThirtyTwo Emi", "ThirtyThree Emi",
            "ThirtyFour Emi", "ThirtyFive Emi", "ThirtySix Emi", "ThirtySeven Emi", "ThirtyEight Emi", "ThirtyNine Emi",
            "Fourth Emi", "FourthOne Emi", "FourthTwo Emi", "FourthThree Emi", "FourthFour Emi", "FourthFifth Emi", "FourthSix Emi",
            "FourthSeven Emi", "FourthEight Emi", "FourthNine Emi", "Fifty Emi", "FiftyOne Emi", "FiftyTwo Emi", "FiftyThree Emi",
            "FiftyFour Emi", "FiftyFive Emi", "FiftySix Emi", "FiftySeven Emi", "FiftyEight Emi", "FiftyNine Emi",
            "Sixty Emi", "SixtyOne Emi", "SixtyTwo Emi", "SixtyThree Emi", "SixtyFour Emi", "SixtyFive Emi", "SixtySix Emi",
            "SixtySeven Emi", "SixtyEight Emi", "SixtyNine Emi", "Seventy Emi", "Seventy Emi", "SeventyOne Emi",
            "SeventyTwo Emi", "SeventyThree Emi", "SeventyFour Emi", "SeventyFive Emi", "SeventySix Emi", "SeventySeven Emi",
            "SeventyEight Emi", "SeventyNine Emi", "Eighty Emi", "EightyOne Emi", "EightyTwo Emi", "EightyThree Emi",
            "EightyFour Emi", "EightyFive Emi", "EightySix Emi", "EightySeven Emi", "EightyEight Emi", "EightyNine Emi",
            "Ninety Emi", "NinetyOne Emi", "NinetyTwo Emi", "NinetyThree Emi", "NinetyFour Emi", "NinetyFive Emi",
            "NinetySix Emi", "NinetySeven Emi", "NinetyEight Emi", "NinetyNine Emi", "One hundred" ));


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_view_plan, container, false);
        txt_amount_emi = view.findViewById(R.id.txt_amount_emi);
        txt_total = view.findViewById(R.id.txt_total);
        rec_emi_calculator = view.findViewById(R.id.rec_emi_calculator);
        dates = new ArrayList<>();

        // The empty-string prefix converts any value to text; a null field would display as
        // "null".
        txt_amount_emi.setText("" + Constance.TXT_AMOUNTS);
        txt_total.setText("" + Constance.FINAL_TOTAL);

        Log.d("hello","fd"+Constance.TENURE);

        String date = "";
        // The same pattern is used for parsing the start date and for formatting every schedule
        // entry.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        try {
            // When the parse throws, c keeps the current date and time from Calendar.getInstance,
            // so the schedule counts forward from now.
            c.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.getActualMaximum(Calendar.DAY_OF_MONTH);


        // TENURE must parse as an integer, or parseInt throws NumberFormatException. The first
        // date is already 30 days out. With "3", entries fall 30, 60 and 90 days after the start,
        // so they drift against calendar months rather than landing on the same day each month.
        for (int co = 0; co < Integer.parseInt(Constance.TENURE); co++) {

            c.add(Calendar.DATE, 30);  // number of days to add
            String incDate = sdf.format(c.getTime());
            Log.d("Out", "" + incDate);
            dates.add(incDate);
        }

        // If TENURE is 0 or negative, dates is empty and get(0) throws IndexOutOfBoundsException.
        s_date = dates.get(0);
        Constance.s_date = dates.get(0);

        e_date = dates.get(dates.size() - 1);
        // The last entry is the final instalment date; both ends are stored both locally and in
        // Constance.
        Constance.e_date = dates.get(dates.size() - 1);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        rec_emi_calculator.setLayoutManager(linearLayoutManager);
        // This local adapter is the one bound to the view; it receives the dates list and not the
        // amounts.
        final EmiCalculaotrAdapter adapter = new EmiCalculaotrAdapter(requireActivity(), dates);
        rec_emi_calculator.setAdapter(adapter);
        return view;
    }

}
