/*
 * Shows a loan's repayment schedule grouped by calendar year. onCreate reads the loan amount,
 * yearly rate, number of months, advance-EMI count and a preference-key prefix from the launching
 * Intent, then takes the start month and year from shared preferences and calls calcEmiAllMonths.
 * That method gets the EMI from calcEmi and builds one row per month with its interest, principal
 * and remaining balance. Each row goes to getMonth, which labels it with a month and year and
 * appends it to hashMapArrayList. The rows are then folded into one entry per year, holding that
 * year's months as a JSON string and the running principal total, and handed to
 * YearDetailedSummaryAdapter.
 */
package com.info.emicalculator;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.info.emicalculator.adapter.YearDetailedSummaryAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class YearDetailedSummary extends AppCompatActivity {


    /**
     * Monthly schedule rows in payment order; getMonth appends each row, and calcEmiAllMonths
     * clears the list before rebuilding it.
     */
    ArrayList<HashMap<String, String>> hashMapArrayList = new ArrayList<>();

    /**
     * Rows of the year currently being grouped; serialized to JSON and cleared each time a year
     * closes, so one list is reused for every year.
     */
    ArrayList<HashMap<String, String>> oldhashMapArrayList = new ArrayList<>();
    /**
     * One entry per year with keys year, data (a JSON array of that year's month rows) and
     * total_principle (principal repaid from the first month through the end of that year); this
     * is the list the adapter shows.
     */
    ArrayList<HashMap<String, String>> newHashMapArrayList = new ArrayList<>();

    TextView header, textCount;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    RecyclerView mRecyclerView;

    private RecyclerView.LayoutManager mLayoutManager;

    YearDetailedSummaryAdapter adapter;
    NestedScrollView nestedScrollView;
    double priniciple, rateofinterst, terms;
    /**
     * Calendar month and year the schedule counts from; the first row gets month number selmonth +
     * 1 in getMonth's numbering, where 1 is Jan.
     */
    int selmonth, selyear;
    /**
     * Prefix for the preference keys of the start month and year, e.g. a type of "X" reads
     * "X_month" and "X_year".
     */
    String type = "";
    int adavanceEmiFlag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailed_summary);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();

        nestedScrollView = findViewById(R.id.nestedScrollView);

        Toolbar myToolbar = findViewById(R.id.toolbar);

        header = myToolbar.findViewById(R.id.header);
        textCount = myToolbar.findViewById(R.id.count);
        mRecyclerView = findViewById(R.id.recycleview);

        header.setText("EMI Yearly Summary");

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();


        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Without extras the loan values stay 0, and calcEmiAllMonths still runs on them.
        if (bundle != null) {
            priniciple = bundle.getDouble("priniciple");
            rateofinterst = bundle.getDouble("rateofinterst");
            terms = bundle.getDouble("terms");
            type = bundle.getString("type");
            adavanceEmiFlag = bundle.getInt("advance");
        }

        Log.e("date", "month" + Calendar.getInstance().get(Calendar.MONTH));
        Log.e("date", "year" + Calendar.getInstance().get(Calendar.YEAR));
        // Without a saved value the default is the current Calendar.MONTH, which counts January as
        // 0, so selmonth + 1 then labels the first row with the current month.
        selmonth = preferences.getInt(type + "_month", Calendar.getInstance().get(Calendar.MONTH));
        selyear = preferences.getInt(type + "_year", Calendar.getInstance().get(Calendar.YEAR));


        // The toolbar's up arrow closes the screen with the same slide animation and ad call as
        // the back button.
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
                MyApplication.getInstance().showAds();
            }
        });

        // Runs after selmonth and selyear are set, because the month labels built inside depend on
        // them.
        calcEmiAllMonths(priniciple, rateofinterst, terms, adavanceEmiFlag);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
        MyApplication.getInstance().showAds();


    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * @param pr       priniciple of loan
     * @param ror      yearly rate of loan in percent
     * @param duration number of monthly payments
     * @param adavance number of EMIs paid in advance
     * @return payment per month of loan
     */
    public Double calcEmi(double pr, double ror, double duration, int adavance) {


        double p, r, n, a;

        p = pr;
        // Converts the yearly percent to a monthly fraction, e.g. 12% a year gives 0.01.
        r = ror / 12 / 100;
        n = duration;
        // With a = 0 the formula below is the standard EMI p·r·(1+r)^n / ((1+r)^n − 1); for p =
        // 100000 at 12% over n = 12 that is about 8884.88. A non-zero a compounds over n − a
        // months only and multiplies (1+r)^(n−a) by (1 + r·a) in the divisor.
        a = adavance;
        //calcEmi per month based on loan; with no interest the loan is split evenly
        double monthlyPayment = r == 0 ? p / n : ((p * r * Math.pow(1 + r, n - a)) / ((1 + r * a) * Math.pow(1 + r, n - a) - 1));
        return monthlyPayment;
    }

    /**
     * Builds the month by month schedule (interest, principal and balance)
     * and groups it by year for the list.
     *
     * @param pr       priniciple of loan
     * @param ror      yearly rate of loan in percent
     * @param duration number of monthly payments
     * @param advance  number of EMIs paid in advance
     */
    public void calcEmiAllMonths(double pr, double ror, double duration, int advance) {

        double monthlyPayment;
        double principal;
        double rate;
        double numberOfPayments;
        double monthlyRate;
        double interst;

        principal = pr;
        rate = ror;

        // Same conversion as calcEmi uses, so the interest charged in the rows agrees with the EMI
        // it returns.
        monthlyRate = (rate / 12) / 100;
        numberOfPayments = duration;
        //calcEmi per month from loan
        monthlyPayment = calcEmi(pr, ror, duration, advance);

        double totalPayment = monthlyPayment * numberOfPayments;
        //calcEmi total interest
        double totalInterestPayment = totalPayment - principal;

        //round the totals
        totalInterestPayment = Math.round(totalInterestPayment);
        totalPayment = Math.round(totalPayment);
        interst = Math.round((totalInterestPayment / numberOfPayments));

        // Cleared so the rows getMonth appends start from an empty list.
        hashMapArrayList.clear();
        if (advance != 0) {
            // Advance EMIs carry no interest: each takes the whole EMI off the principal and is
            // labelled with month numbers selmonth + 1 to selmonth + advance.
            for (int a = 0; a < advance; a++) {
                double i = 0;
                double p = monthlyPayment - i;
                principal -= p;
                HashMap<String, String> hsh = new HashMap<>();
                hsh.put("interst_per_month", "" + Math.round(i));
                hsh.put("principle_per_month", "" + Math.round(p));
                hsh.put("balance_principle", "" + Math.round(principal));
                getMonth(a + selmonth + 1, selyear, hsh);
            }

        }
        // Each regular month charges interest on the balance left by the previous month, so the
        // principal share grows over time. For 100000 at 12% over 12 months, month 1 is 1000
        // interest and about 7884.88 principal, leaving about 92115.12; the row stores 1000, 7885
        // and 92115.
        for (double n = 1; n <= duration - advance; n++) {

            double i = (principal * monthlyRate);
            double p = monthlyPayment - i;
            principal -= p;
            HashMap<String, String> hsh = new HashMap<>();
            hsh.put("interst_per_month", "" + Math.round(i));
            hsh.put("principle_per_month", "" + Math.round(p));
            hsh.put("balance_principle", "" + Math.round(principal));
            // Month number n + selmonth + advance continues straight after the last advance row's
            // number, selmonth + advance.
            getMonth((int) n + selmonth + advance, selyear, hsh);
        }

        // With selmonth in 0..11 the first row's number is 1..12, which getMonth places in
        // selyear, so the first row opens no group.
        String preYear = "" + selyear;

        // Running principal from the first month on; it is never reset, so each year's
        // total_principle is cumulative.
        int total_principal = 0;
        for (int l = 0; l < hashMapArrayList.size(); l++) {
            HashMap<String, String> map = hashMapArrayList.get(l);
            // A change of year closes the previous year before this row is added, so the closed
            // year's entry takes the total before this row's principal.
            if (!preYear.equals(hashMapArrayList.get(l).get("year"))) {
                HashMap<String, String> hsh = new HashMap<>();
                preYear = map.get("year");
                // Month numbers are consecutive, so years rise one at a time and the closed year
                // is the new year minus 1.
                hsh.put("year", "" + (Integer.parseInt(preYear) - 1));
                // toJson makes the string at once, so clearing oldhashMapArrayList afterwards does
                // not change the stored data.
                hsh.put("data", new Gson().toJson(oldhashMapArrayList));
                hsh.put("total_principle", "" + total_principal);
                newHashMapArrayList.add(hsh);
                oldhashMapArrayList.clear();
            }
            total_principal = total_principal + Integer.parseInt(map.get("principle_per_month"));
            oldhashMapArrayList.add(map);
            // The last row closes its own year; that year holds a single row if this row also
            // started it.
            if (l == hashMapArrayList.size() - 1) {

                HashMap<String, String> hsh = new HashMap<>();
                preYear = map.get("year");
                hsh.put("year", "" + Integer.parseInt(preYear));
                hsh.put("data", new Gson().toJson(oldhashMapArrayList));
                hsh.put("total_principle", "" + total_principal);
                newHashMapArrayList.add(hsh);
                oldhashMapArrayList.clear();
            }
        }

        // Percentages are worked out against the priniciple field, which is also what onCreate
        // passes in as pr.
        adapter = new YearDetailedSummaryAdapter(this, newHashMapArrayList, priniciple);
        mRecyclerView.setAdapter(adapter);


    }

    /**
     * Turns month number n (1 = Jan of year) into a month name and year, writes them into map and
     * appends map to hashMapArrayList, so each call adds one row to the schedule.
     */
    public void getMonth(int n, int year, HashMap<String, String> map) {
        int month = n, month_value = 0;
        String m = "";
        // n / 12 years are added, and December, where n is a multiple of 12, takes one back: n =
        // 12 gives Dec of year, n = 13 Jan of year + 1, n = 24 Dec of year + 1.
        month_value = n / 12;

        // Up to 12 month stays n, so 12 reaches the Dec case directly; above 12, n % 12 is 0 for
        // each later December.
        if(n>12){
            month=n%12;
        }
        switch (month) {
            case 0:
                m = "Dec";
                break;
            case 12:
                m = "Dec";
                break;
            case 1:
                m = "Jan";
                break;
            case 2:
                m = "Feb";
                break;
            case 3:
                m = "Mar";
                break;
            case 4:
                m = "Apr";
                break;
            case 5:
                m = "May";
                break;
            case 6:
                m = "Jun";
                break;
            case 7:
                m = "Jul";
                break;
            case 8:
                m = "Aug";
                break;
            case 9:
                m = "Sep";
                break;
            case 10:
                m = "Oct";
                break;
            case 11:
                m = "Nov";
                break;
        }
        map.put("month", m);
        map.put("year", "" + (year + month_value));
        if (m.equals("Dec")) {
            map.put("year", "" + (year + month_value - 1));
        }
        hashMapArrayList.add(map);

    }


}
