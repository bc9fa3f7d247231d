/*
 * Computes a loan's monthly instalment, total interest and total payment from principal, yearly
 * rate and tenure, and shows them as text and a two-slice pie chart. Input arrives from seek bars,
 * typed fields, a tenure popup, a years/months toggle and advance-instalment buttons. Each path
 * writes the shared fields loan, interest, tenure, totmnth, periodFlag and advaneEmiFlagValue,
 * saves them under preference keys prefixed with the loan kind, and calls calAmort. Text watchers
 * are detached while code writes the fields, and two flags stop a seek bar from overwriting a
 * typed value. The screen can also be captured and shared, and a start month can be picked.
 */
package com.info.emicalculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.info.emicalculator.adapter.SpinnerPopAdapter;
import com.info.emicalculator.customviews.SeekbarWithIntervals;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EmiFragement extends Fragment {
    /**
     * Slice colours in entry order: orange for the interest slice, then green for the principal
     * slice added after it in calAmort.
     */
    public static final int[] JOYFUL_COLORS = {Color.rgb(255, 165, 0), Color.rgb(34, 139, 34)};
    /**
     * String choices built in onCreateView; only the two tenure lists are shown in the popup
     * opened from loanTenure_ll.
     */
    private ArrayList<String> loanAmntArray = new ArrayList<>();
    /**
     * Rates from 5.0 to 25.0 in steps of 0.25, 81 entries. The index equals the interest bar's
     * progress, so progress 30 gives 12.5.
     */
    private ArrayList<String> intRateArray = new ArrayList<>();
    private ArrayList<String> loanTenureYearArray = new ArrayList<>();
    private ArrayList<String> loanTenureMonthsArray = new ArrayList<>();
    private double loan = 400000;
    private double interest = 12.5;
    /**
     * tenure counts years when periodFlag is true and months otherwise. totmnth is the matching
     * multiplier, 12 or 1, so tenure * totmnth is always months: 20 years gives 240, and 240
     * months also gives 240.
     */
    private int tenure = 5;
    private int totmnth = 12;
    /**
     * True while tenure is entered in years; saved under the _t_type key.
     */
    private boolean periodFlag = true;
    TextView interestperent, interestperent_value, principleperent, principleperent_value, totalpayment, totalpaymentvalue, year_value;
    private LinearLayout loanAmount_ll, interestRate_ll, loanTenure_ll;
    private EditText loanEdTxt, interestRateEdTxt;
    private TextView tenureEdTxt, monthTxtView, yearTxtView, totalInterstPay, totalPayment, emiPayable, adavanceZero, adavanceOne, adavanceTwo, detailedsummary;
    private SeekbarWithIntervals loanSeekBar, interestRateSeekBar, loantenureYearSeekBar, loantenureMonthSeekBar;
    /**
     * The text watcher clears a flag while it moves a seek bar itself, so that bar's listener
     * skips its own update. Every listener pass sets the flag back to true.
     */
    private boolean loanFlag = true, interstFlag = true;
    List<String> loanIntervals = new ArrayList<>();
    List<String> interstRateIntervals = new ArrayList<>();
    List<String> monthIntervals = new ArrayList<>();
    List<String> yearIntervals = new ArrayList<>();
    CustomTextWatcher loanTextWatcher, interstTextWatcher;
    /**
     * Number of instalments paid in advance, 0 to 2, chosen with the three advance buttons and
     * passed to calAmort.
     */
    private int advaneEmiFlagValue = 0;
    SharedPreferences preferences;
    PieChart pieChart;
    ArrayList pieEntries = new ArrayList<>();
    PieDataSet pieDataSet;
    DecimalFormat df;
    ScrollView scrollView;
    PieData pieData;
    RelativeLayout advanceemi_sp_ll;
    ImageView share;
    LinearLayout dateLL;
    SharedPreferences.Editor editor;
    /**
     * Loan kind from the "from" argument. It prefixes every preference key, so each kind keeps its
     * own saved inputs.
     */
    String type = "home";

    /**
     * Stores the kind in the arguments bundle, where onCreateView reads it back.
     */
    public static EmiFragement getInstance(String from) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        EmiFragement f = new EmiFragement();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments must be non-null, as getInstance guarantees; a missing "from" entry falls
        // back to home.
        type = getArguments().getString("from", "home");
        View view = inflater.inflate(R.layout.emi_calculatorold, container, false);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = preferences.edit();
        // Truncates percentages to at most two decimals, so 25.926 prints as 25.92.
        df = new DecimalFormat("##.##");
        df.setRoundingMode(RoundingMode.DOWN);

        // Home loans offer 0 to 20,000,000 in steps of 100,000 (201 entries), up to 30 years or
        // 360 months. The label lists are handed to the seek bars in initViews.
        if (type.equalsIgnoreCase("home")) {
            for (int i = 0; i <= 200; i++) {
                loanAmntArray.add("" + i * 100000);
            }
            for (int i = 0; i <= 30; i++) {
                loanTenureYearArray.add("" + i);
            }
            for (int i = 0; i <= 360; i++) {
                loanTenureMonthsArray.add("" + i);
            }
            loanIntervals = new ArrayList<>();
            loanIntervals.add("0");
            loanIntervals.add("25");
            loanIntervals.add("50");
            loanIntervals.add("75");
            loanIntervals.add("100");
            monthIntervals = new ArrayList<>();
            monthIntervals.add("0");
            monthIntervals.add("60");
            monthIntervals.add("120");
            monthIntervals.add("180");
            monthIntervals.add("240");
            monthIntervals.add("300");
            monthIntervals.add("360");
            yearIntervals = new ArrayList<>();
            yearIntervals.add("0");
            yearIntervals.add("5");
            yearIntervals.add("10");
            yearIntervals.add("15");
            yearIntervals.add("20");
            yearIntervals.add("25");
            yearIntervals.add("30");
        } else {
            for (int i = 0; i <= 40; i++) {
                loanAmntArray.add("" + i * 50000);
            }
            for (int i = 0; i <= 10; i++) {
                loanTenureYearArray.add("" + i);
            }
            for (int i = 0; i <= 120; i++) {
                loanTenureMonthsArray.add("" + i);
            }
            loanIntervals = new ArrayList<>();
            loanIntervals.add("0");
            loanIntervals.add("5");
            loanIntervals.add("10");
            loanIntervals.add("15");
            loanIntervals.add("20");
            monthIntervals = new ArrayList<>();
            monthIntervals.add("0");
            monthIntervals.add("24");
            monthIntervals.add("48");
            monthIntervals.add("72");
            monthIntervals.add("96");
            monthIntervals.add("120");
            yearIntervals = new ArrayList<>();
            yearIntervals.add("0");
            yearIntervals.add("2");
            yearIntervals.add("4");
            yearIntervals.add("6");
            yearIntervals.add("8");
            yearIntervals.add("10");
        }
        // j is raised before each add, so the first entry is 5.0 and the 81st is 25.0.
        float j = 4.75f;
        for (int i = 0; i <= 80; i++) {
            j = (float) (j + 0.25);
            intRateArray.add("" + j);
        }
        interstRateIntervals = new ArrayList<>();
        interstRateIntervals.add("5");
        interstRateIntervals.add("10");
        interstRateIntervals.add("15");
        interstRateIntervals.add("20");
        interstRateIntervals.add("25");
        // initViews runs after the lists exist, because the seek bars and listeners read them.
        initViews(view);
        return view;
    }

    private void initViews(View v) {
        periodFlag = preferences.getBoolean(type + "_t_type", true);
        share = v.findViewById(R.id.share);
        scrollView = v.findViewById(R.id.scrollView1);
        loanAmount_ll = v.findViewById(R.id.loan_sp_ll);
        interestRate_ll = v.findViewById(R.id.intersetrate_sp_ll);
        loanTenure_ll = v.findViewById(R.id.loantenure_sp_ll);
        totalInterstPay = v.findViewById(R.id.totinterstpay);
        totalPayment = v.findViewById(R.id.totalpay);
        emiPayable = v.findViewById(R.id.emicst);
        loanSeekBar = v.findViewById(R.id.loanseekbar);
        interestRateSeekBar = v.findViewById(R.id.interestrateseekbar);
        loantenureYearSeekBar = v.findViewById(R.id.loantenureyearseekbar);
        loantenureMonthSeekBar = v.findViewById(R.id.loantenuremonthseekbar);
        loanEdTxt = v.findViewById(R.id.loanamount);
        interestRateEdTxt = v.findViewById(R.id.interestrate);
        tenureEdTxt = v.findViewById(R.id.loantenure);
        yearTxtView = v.findViewById(R.id.year);
        monthTxtView = v.findViewById(R.id.months);
        adavanceZero = v.findViewById(R.id.advancezero);
        adavanceOne = v.findViewById(R.id.advanceone);
        adavanceTwo = v.findViewById(R.id.advancetwo);
        totalpaymentvalue = v.findViewById(R.id.totalpayment_value);
        totalpayment = v.findViewById(R.id.totalpayment);
        interestperent = v.findViewById(R.id.interestperent);
        interestperent_value = v.findViewById(R.id.interestperent_value);
        principleperent = v.findViewById(R.id.principleperent);
        principleperent_value = v.findViewById(R.id.principleperent_value);
        detailedsummary = v.findViewById(R.id.detailedsummary);
        year_value = v.findViewById(R.id.year_value);
        // Shows the saved start month, or the current month when none is saved.
        year_value.setText(preferences.getString(type + "_date", getCurrentDate()));
        dateLL = v.findViewById(R.id.dateLL);
        advanceemi_sp_ll = v.findViewById(R.id.advanceemi_sp_ll);
        pieChart = v.findViewById(R.id.pieChart);
        pieChart.setCenterText("Total Payment");
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawEntryLabels(true);
        pieChart.setDrawMarkers(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);
        // Only the car kind shows the advance choice. The selected button gets a transparent
        // background and black text, and the other two are grey with white text. For 0, no colours
        // are set here.
        if (type.equalsIgnoreCase("car")) {
            advanceemi_sp_ll.setVisibility(View.VISIBLE);
            advaneEmiFlagValue = preferences.getInt(type + "_a", 0);
            if (advaneEmiFlagValue == 1) {
                adavanceZero.setBackgroundColor(getResources().getColor(R.color.gray));
                adavanceZero.setTextColor(getResources().getColor(R.color.white));
                adavanceOne.setTextColor(getResources().getColor(R.color.black));
                adavanceOne.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                adavanceTwo.setTextColor(getResources().getColor(R.color.white));
                adavanceTwo.setBackgroundColor(getResources().getColor(R.color.gray));
            } else if (advaneEmiFlagValue == 2) {
                adavanceZero.setBackgroundColor(getResources().getColor(R.color.gray));
                adavanceZero.setTextColor(getResources().getColor(R.color.white));
                adavanceOne.setTextColor(getResources().getColor(R.color.white));
                adavanceOne.setBackgroundColor(getResources().getColor(R.color.gray));
                adavanceTwo.setTextColor(getResources().getColor(R.color.black));
                adavanceTwo.setBackgroundColor(getResources().getColor(R.color.transparent_color));
            }
        }
        // The defaults match the seek bar defaults below. For home, 5,000,000 is progress 50 times
        // 100,000, and 20 years is 240 months. For other kinds, 400,000 is progress 8 times
        // 50,000.
        if (type.equalsIgnoreCase("home")) {
            // SharedPreferences has no double type, so the principal is stored as the bit pattern
            // of the double in a long and decoded here.
            loan = Double.longBitsToDouble(preferences.getLong(type + "_pn", Double.doubleToLongBits(5000000)));
            tenure = preferences.getInt(type + "_t", 20);
            totmnth = preferences.getInt(type + "_tm", 240);
            advaneEmiFlagValue = preferences.getInt(type + "_a", 0);
        } else if (type.equalsIgnoreCase("car")) {
            loan = Double.longBitsToDouble(preferences.getLong(type + "_pn", Double.doubleToLongBits(400000)));
            tenure = preferences.getInt(type + "_t", 5);
            totmnth = preferences.getInt(type + "_tm", 12);
            advaneEmiFlagValue = preferences.getInt(type + "_a", 0);
        } else {
            loan = Double.longBitsToDouble(preferences.getLong(type + "_pn", Double.doubleToLongBits(400000)));
            tenure = preferences.getInt(type + "_t", 5);
            totmnth = preferences.getInt(type + "_tm", 12);
            advaneEmiFlagValue = preferences.getInt(type + "_a", 0);
        }
        // Stored as a float. The default 12.5 equals intRateArray at the default progress 30.
        interest = preferences.getFloat(type + "_r", 12.5f);
        if (type.equalsIgnoreCase("home")) {
            // The last argument is the saved bar progress. It is applied before any listener below
            // is attached, so restoring it cannot run those listeners.
            loanSeekBar.setIntervals(loanIntervals, 25, 0, 100, preferences.getInt(type + "_p_progress", 50));
            loantenureYearSeekBar.setIntervals(yearIntervals, 5, 0, 30, preferences.getInt(type + "_t_progress", 20));
            loantenureMonthSeekBar.setIntervals(monthIntervals, 60, 0, 360, preferences.getInt(type + "_tm_progress", 240));
        } else {
            loanSeekBar.setIntervals(loanIntervals, 10, 0, 40, preferences.getInt(type + "_p_progress", 8));
            loantenureYearSeekBar.setIntervals(yearIntervals, 2, 0, 10, preferences.getInt(type + "_t_progress", 5));
            loantenureMonthSeekBar.setIntervals(monthIntervals, 24, 0, 120, preferences.getInt(type + "_tm_progress", 60));
        }
        int interestProgress = preferences.getInt(type + "_r_progress", 30);
        interestRateSeekBar.setIntervals(interstRateIntervals, 20, 0, 80, interestProgress);
        // Year mode shows the year bar with the Year label highlighted (transparent background,
        // black text); month mode does the reverse.
        if (preferences.getBoolean(type + "_t_type", true)) {
            monthTxtView.setBackgroundColor(getResources().getColor(R.color.gray));
            monthTxtView.setTextColor(getResources().getColor(R.color.white));
            yearTxtView.setTextColor(getResources().getColor(R.color.black));
            yearTxtView.setBackgroundColor(getResources().getColor(R.color.transparent_color));
            loantenureYearSeekBar.setVisibility(View.VISIBLE);
            loantenureMonthSeekBar.setVisibility(View.GONE);
        } else {
            monthTxtView.setBackgroundColor(getResources().getColor(R.color.transparent_color));
            monthTxtView.setTextColor(getResources().getColor(R.color.black));
            yearTxtView.setTextColor(getResources().getColor(R.color.white));
            yearTxtView.setBackgroundColor(getResources().getColor(R.color.gray));
            loantenureYearSeekBar.setVisibility(View.GONE);
            loantenureMonthSeekBar.setVisibility(View.VISIBLE);
        }
        // Each advance button saves the current inputs with its new count and recomputes. totmnth
        // is first reset from periodFlag, so tenure * totmnth stays a number of months.
        adavanceZero.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                advaneEmiFlagValue = 0;
                adavanceZero.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                adavanceZero.setTextColor(getResources().getColor(R.color.black));
                adavanceOne.setTextColor(getResources().getColor(R.color.white));
                adavanceOne.setBackgroundColor(getResources().getColor(R.color.gray));
                adavanceTwo.setTextColor(getResources().getColor(R.color.white));
                adavanceTwo.setBackgroundColor(getResources().getColor(R.color.gray));
                if (periodFlag)
                    totmnth = 12;
                else
                    totmnth = 1;
                editor.putLong(type + "_pn", Double.doubleToRawLongBits(loan));
                editor.putInt(type + "_p_progress", loanSeekBar.getProgress());
                editor.putFloat(type + "_r", (float) interest);
                editor.putInt(type + "_r_progress", interestRateSeekBar.getProgress());
                editor.putInt(type + "_t", tenure);
                editor.putInt(type + "_t_progress", loantenureYearSeekBar.getProgress());
                editor.putInt(type + "_tm", totmnth);
                editor.putInt(type + "_tm_progress", loantenureMonthSeekBar.getProgress());
                editor.putInt(type + "_a", advaneEmiFlagValue);
                editor.apply();
                editor.commit();
                MyApplication.getInstance().showAds();
                // This is the same save-and-recalculate sequence as setValues, except that the
                // text fields are not rewritten.
                calAmort(loan, interest, tenure * totmnth, advaneEmiFlagValue);
            }
        });
        adavanceOne.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                advaneEmiFlagValue = 1;
                adavanceZero.setBackgroundColor(getResources().getColor(R.color.gray));
                adavanceZero.setTextColor(getResources().getColor(R.color.white));
                adavanceOne.setTextColor(getResources().getColor(R.color.black));
                adavanceOne.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                adavanceTwo.setTextColor(getResources().getColor(R.color.white));
                adavanceTwo.setBackgroundColor(getResources().getColor(R.color.gray));
                if (periodFlag)
                    totmnth = 12;
                else
                    totmnth = 1;
                editor.putLong(type + "_pn", Double.doubleToRawLongBits(loan));
                editor.putInt(type + "_p_progress", loanSeekBar.getProgress());
                editor.putFloat(type + "_r", (float) interest);
                editor.putInt(type + "_r_progress", interestRateSeekBar.getProgress());
                editor.putInt(type + "_t", tenure);
                editor.putInt(type + "_t_progress", loantenureYearSeekBar.getProgress());
                editor.putInt(type + "_tm", totmnth);
                editor.putInt(type + "_tm_progress", loantenureMonthSeekBar.getProgress());
                editor.putInt(type + "_a", advaneEmiFlagValue);
                editor.apply();
                editor.commit();
                MyApplication.getInstance().showAds();
                calAmort(loan, interest, tenure * totmnth, advaneEmiFlagValue);
            }
        });
        adavanceTwo.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                advaneEmiFlagValue = 2;
                adavanceZero.setBackgroundColor(getResources().getColor(R.color.gray));
                adavanceZero.setTextColor(getResources().getColor(R.color.white));
                adavanceOne.setTextColor(getResources().getColor(R.color.white));
                adavanceOne.setBackgroundColor(getResources().getColor(R.color.gray));
                adavanceTwo.setTextColor(getResources().getColor(R.color.black));
                adavanceTwo.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                if (periodFlag)
                    totmnth = 12;
                else
                    totmnth = 1;
                editor.putLong(type + "_pn", Double.doubleToRawLongBits(loan));
                editor.putInt(type + "_p_progress", loanSeekBar.getProgress());
                editor.putFloat(type + "_r", (float) interest);
                editor.putInt(type + "_r_progress", interestRateSeekBar.getProgress());
                editor.putInt(type + "_t", tenure);
                editor.putInt(type + "_t_progress", loantenureYearSeekBar.getProgress());
                editor.putInt(type + "_tm", totmnth);
                editor.putInt(type + "_tm_progress", loantenureMonthSeekBar.getProgress());
                editor.putInt(type + "_a", advaneEmiFlagValue);
                editor.apply();
                editor.commit();
                MyApplication.getInstance().showAds();
                calAmort(loan, interest, tenure * totmnth, advaneEmiFlagValue);
            }
        });
        // Acts only in year mode. The month bar is set to the years times 12, so 5 years becomes
        // 60 months with totmnth 1.
        monthTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (periodFlag) {
                    periodFlag = false;
                    editor.putBoolean(type + "_t_type", periodFlag);
                    editor.apply();
                    editor.commit();
                    monthTxtView.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    monthTxtView.setTextColor(getResources().getColor(R.color.black));
                    yearTxtView.setTextColor(getResources().getColor(R.color.white));
                    yearTxtView.setBackgroundColor(getResources().getColor(R.color.gray));
                    int progress = loantenureYearSeekBar.getProgress();
                    Log.e("", "progress:" + progress);
                    tenureEdTxt.setText("" + (progress * 12));
                    // Set here too, since the bar fires no change when it already stands there.
                    tenure = progress * 12;
                    totmnth = 1;
                    // If the month bar's value changes, its listener sets tenure again and
                    // recalculates. periodFlag and totmnth are already switched, so that call sees
                    // month mode.
                    loantenureMonthSeekBar.setProgress(progress * 12);
                    loantenureYearSeekBar.setVisibility(View.GONE);
                    loantenureMonthSeekBar.setVisibility(View.VISIBLE);
                    MyApplication.getInstance().showAds();
                }
            }
        });
        // Switching back to years uses integer division: 65 months becomes 5 years and the extra 5
        // months are dropped. Fewer than 12 months gives 0, which the year bar's listener raises
        // to 1 when the bar reports it.
        yearTxtView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                if (!periodFlag) {
                    periodFlag = true;
                    editor.putBoolean(type + "_t_type", periodFlag);
                    editor.apply();
                    editor.commit();
                    monthTxtView.setBackgroundColor(getResources().getColor(R.color.gray));
                    monthTxtView.setTextColor(getResources().getColor(R.color.white));
                    yearTxtView.setTextColor(getResources().getColor(R.color.black));
                    yearTxtView.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    int progress = loantenureMonthSeekBar.getProgress();
                    Log.e("", "progress:" + progress);
                    tenureEdTxt.setText("" + (progress / 12));
                    tenure = progress / 12;
                    totmnth = 12;
                    loantenureYearSeekBar.setProgress(progress / 12);
                    loantenureMonthSeekBar.setVisibility(View.GONE);
                    loantenureYearSeekBar.setVisibility(View.VISIBLE);
                    MyApplication.getInstance().showAds();
                }
            }
        });
        // Hands the current inputs to YearDetailedSummary; terms is the total number of months as
        // a double.
        detailedsummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), YearDetailedSummary.class);
                i.putExtra("priniciple", loan);
                i.putExtra("rateofinterst", interest);
                i.putExtra("type", type);
                i.putExtra("terms", Double.parseDouble("" + tenure * totmnth));
                i.putExtra("advance", advaneEmiFlagValue);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
                MyApplication.getInstance().showAds();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeScreenshot(getActivity(), scrollView);
            }
        });

        // The popup list follows the current unit, years or months.
        loanTenure_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().showAds();
                if (periodFlag) {
                    showPopList("tenure", loanTenureYearArray);
                } else {
                    showPopList("tenure", loanTenureMonthsArray);
                }
            }
        });
        // setValues turns off touch focus on the loan field, and touching the field turns it back
        // on. Returning false lets the touch continue to the field's normal handling.
        loanEdTxt.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                loanEdTxt.setFocusableInTouchMode(true);
                return false;
            }
        });
        interestRateEdTxt.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                interestRateEdTxt.setFocusableInTouchMode(true);
                return false;
            }
        });
        // Maps progress to principal using the kind's step, so car progress 8 gives 400,000. The
        // watchers are detached because setValues rewrites both text fields; setValues reattaches
        // them at its end.
        loanSeekBar.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                loanFlag = true;
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // This is false only while the text watcher moves the bar from a typed value.
                // Skipping keeps the typed amount; otherwise 430,000 would be cut to progress 8,
                // which is 400,000.
                if (loanFlag) {
                    loanEdTxt.removeTextChangedListener(loanTextWatcher);
                    interestRateEdTxt.removeTextChangedListener(interstTextWatcher);
                    if (type.equalsIgnoreCase("home")) {
                        loan = progress * 100000;
                    } else {
                        loan = progress * 50000;
                    }
                    setValues();
                }
                loanFlag = true;
            }
        });
        interestRateSeekBar.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                interstFlag = true;
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                if (interstFlag) {
                    loanEdTxt.removeTextChangedListener(loanTextWatcher);
                    interestRateEdTxt.removeTextChangedListener(interstTextWatcher);
                    // progress indexes intRateArray, so 30 gives 12.5 and 80 gives 25.0.
                    interest = Float.parseFloat(intRateArray.get(progress));
                    setValues();
                }
                interstFlag = true;
            }
        });
        loantenureYearSeekBar.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // Zero years is not allowed. The bar is moved to 1, which runs this listener again
                // with 1.
                if (progress == 0) {
                    loantenureYearSeekBar.setProgress(1);
                } else {
                    loanEdTxt.removeTextChangedListener(loanTextWatcher);
                    interestRateEdTxt.removeTextChangedListener(interstTextWatcher);
                    tenure = progress;
                    setValues();
                }
            }

        });
        loantenureMonthSeekBar.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // Zero months moves the bar to 12, and the repeated call sets tenure to 12.
                if (progress == 0) {
                    loantenureMonthSeekBar.setProgress(12);
                } else {
                    loanEdTxt.removeTextChangedListener(loanTextWatcher);
                    interestRateEdTxt.removeTextChangedListener(interstTextWatcher);
                    tenure = progress;
                    setValues();
                }
            }

        });
        dateLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog();
            }
        });

        loanTextWatcher = new CustomTextWatcher(loanEdTxt);
        interstTextWatcher = new CustomTextWatcher(interestRateEdTxt);
        loanEdTxt.addTextChangedListener(loanTextWatcher);
        interestRateEdTxt.addTextChangedListener(interstTextWatcher);

        // Fills the fields from the restored values and draws the first result.
        setValues();

    }





    /**
     * Parses a typed principal or rate on each edit, applies the upper limit for the loan kind,
     * and moves the matching seek bar through setValues(String). The field is identified by the id
     * of the wrapped EditText.
     */
    public class CustomTextWatcher implements TextWatcher {
        private EditText editText;

        public CustomTextWatcher(EditText e) {
            editText = e;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (s.length() > 0) {
                    // A lone dot or a double dot gets a message. Other bad text makes parseDouble
                    // throw before any assignment, so the catch shows a message and loan and
                    // interest keep their last parsed values.
                    if (s.toString().equals(".") || s.toString().contains("..")) {
                        Toast.makeText(getActivity(), "Invalid format", Toast.LENGTH_SHORT).show();
                    } else {
                        if (editText.getId() == R.id.loanamount) {
                            loanFlag = false;
                            if (s.length() > 0) {
                                loan = Double.parseDouble(s.toString().trim());
                                if (type.equalsIgnoreCase("home")) {
                                    // Above the home limit of 20,000,000 the field is reset to 0.
                                    // That setText runs this watcher again with "0", which moves
                                    // the bar to 0 and recalculates.
                                    if (loan > 20000000) {
                                        loanEdTxt.setText("0");
                                        loan = 0;
                                    } else {
                                        setValues("loan");
                                    }
                                } else {
                                    // Other kinds are capped at 2,000,000, the top of their
                                    // 50,000-step list.
                                    if (loan > 2000000) {
                                        loanEdTxt.setText("0");
                                        loan = 0;
                                    } else {
                                        setValues("loan");
                                    }
                                }
                            }
                            loanFlag = true;
                        } else if (editText.getId() == R.id.interestrate) {
                            interstFlag = false;
                            if (s.length() > 0) {
                                interest = Double.parseDouble(s.toString().trim());
                                // Rates above 25 are reset to 12.5. The repeated call for "12.5"
                                // places the interest bar at index 30.
                                if (interest > 25) {
                                    interestRateEdTxt.setText("12.5");
                                    interest = 12.5;
                                } else {
                                    setValues("intrest");
                                }
                            }
                            interstFlag = true;
                        }
                    }
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Invalid format: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Renders the whole scroll content, not only the visible part, into imageDir/screenshot.jpg in
     * app-private storage. It then shares the file unless the activity is finishing. Any
     * Throwable, including running out of memory on a tall bitmap, is printed and the share is
     * skipped.
     */
    public void takeScreenshot(Context c, View v) {
        try {
            ContextWrapper cw = new ContextWrapper(getActivity());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File mypath = new File(directory, "screenshot.jpg");
            // The earlier capture is removed, so only the latest screen is kept under this name.
            if (mypath.exists()) {
                mypath.delete();
            }

            FileOutputStream fos = new FileOutputStream(mypath);
            // The size comes from the scroll view's child, which holds the full content height.
            View view = scrollView.getChildAt(0);
            int h = view.getHeight();
            int w = view.getWidth();
            Bitmap bitmap = getBitmapFromView(scrollView, h, w);
            // Writes a JPEG at quality 100 and closes the stream before sharing, so the file is
            // complete when it is read.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            if (!((Activity) c).isFinishing()) {
                shareImage(c, mypath);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a background (or white, when there is none) and then the view onto a bitmap of the
     * given size. The caller passes the child's size, so the bitmap can be taller than the screen.
     */
    private Bitmap getBitmapFromView(View view, int height, int width) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    public void shareImage(Context c, File file) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        Uri uryImage;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            uryImage = FileProvider.getUriForFile(c, "com.info.emicalculator.provider", file);
        } else {

            uryImage = Uri.fromFile(file);
        }
        share.putExtra(Intent.EXTRA_SUBJECT, "EMI & Interest Calculator");
        share.putExtra(Intent.EXTRA_STREAM, uryImage);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_TEXT, "Hey! Try this awesome app on Google Play! , Pocket EMI & Interest calculator \n" + "https://play.google.com/store/apps/details?id=" + c.getPackageName());
        share.setType("image/*");
        c.startActivity(Intent.createChooser(share, "Share with"));
    }


    /**
     * Formats today as a short month name and a four-digit year, using the device's locale.
     */
    public String getCurrentDate() {
        return DateFormat.format("MMM yyyy", new Date()).toString();
    }
    /**
     * Opens a spinner-style picker on the saved start month, with the day fixed at 1. If the saved
     * text does not parse as an English "MMM yyyy" string, the ParseException is printed and the
     * picker opens on today.
     */
    public void datePickerDialog() {

        final Calendar mcurrentDate;
        mcurrentDate = Calendar.getInstance();
        if (year_value.getText().toString().length() > 0) {
            java.text.SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH);
            Date convertedDate = null;
            try {
                convertedDate = sdf.parse(preferences.getString(type + "_date", getCurrentDate()));
                mcurrentDate.setTime(convertedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = 1;
        DatePickerDialog mDatePicker;
        // The chosen year and month (0-based, as in Calendar) are stored as numbers, and
        // updateLabel stores the label text.
        mDatePicker = new DatePickerDialog(getActivity(), R.style.PickerDialogCustom, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                mcurrentDate.set(Calendar.YEAR, selectedyear);
                mcurrentDate.set(Calendar.MONTH, selectedmonth);
                mcurrentDate.set(Calendar.DAY_OF_MONTH, selectedday);
                editor.putInt(type + "_year", selectedyear);
                editor.putInt(type + "_month", selectedmonth);
                editor.commit();
                updateLabel(mcurrentDate);

            }
        }, mYear, mMonth, mDay);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mDatePicker.getDatePicker().setLayoutMode(DatePicker.MODE_SPINNER);
        }
        mDatePicker.getDatePicker().setSpinnersShown(true);
        mDatePicker.getDatePicker().setCalendarViewShown(false);
        mDatePicker.show();

    }


    /**
     * Formats with the US locale, so the stored text parses back with the English pattern that
     * datePickerDialog uses.
     */
    private void updateLabel(Calendar mcurrentDate) {
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMM yyyy", Locale.US);
        String formattedDate = outputFormat.format(mcurrentDate.getTime());
        editor.putString(type + "_date", "" + formattedDate);
        editor.commit();
        year_value.setText(outputFormat.format(mcurrentDate.getTime()));
    }

    /**
     * Turns principal, yearly rate in percent, total months and advance count into the EMI, total
     * payment and interest, fills the summary fields, and rebuilds the pie chart. Both feedback
     * flags are left true afterwards.
     */
    public void calAmort(double loan, double interst, int terms, int advance) {
        // Stores the unit flag on every recalculation, so it stays saved along with the other
        // inputs.
        editor.putBoolean(type + "_t_type", periodFlag);
        editor.apply();
        editor.commit();

        // Old entries and chart data are cleared before the two new slices are added.
        pieEntries.clear();
        if (pieChart.getData() != null) {
            pieChart.getData().clearValues();
        }
        pieChart.invalidate();
        pieChart.clear();
        double monthlyInt, a, emi, my, pd, ed, mpr, totalInt;
        // monthlyInt is r, the monthly rate as a fraction, so 12.5 per year gives about 0.0104167.
        monthlyInt = interst / 12 / 100;
        // EMI with "advance" instalments paid up front
        a = Math.pow((1 + monthlyInt), terms - advance);
        // With n terms and k advance payments, emi = L r (1+r)^(n-k) / ((1 + k r)(1+r)^(n-k) - 1).
        // For k = 0 this is the usual L r (1+r)^n / ((1+r)^n - 1).
        mpr = (loan * monthlyInt * a);
        // Example: 400,000 at 12.5% over 60 months with k = 0 gives a of about 1.8622, mpr of
        // about 7,759 and pd of about 0.8622, so emi is about 9,000. With k = 1, pd becomes
        // (1+r)^n - 1, which divides that EMI by 1+r, giving about 8,907.
        pd = (advance * monthlyInt + 1) * a - 1;
        // With no interest both are 0, and the loan is split evenly over the terms.
        emi = monthlyInt == 0 ? loan / terms : mpr / pd;
        // Total paid is the EMI times all n terms, about 5,40,000 in the example, so total
        // interest is about 1,40,000.
        ed = emi * terms;
        // The interest subtracts the field loan. Every caller in this class passes that field, so
        // it equals the loan argument.
        totalInt = Math.round(ed - this.loan);
        // The int cast drops fractions before formatting.
        totalInterstPay.setText(getCurencyFormat("" + (int) totalInt));
        emiPayable.setText(getCurencyFormat("" + (int) emi));
        totalPayment.setText(getCurencyFormat("" + (int) ed));
        // Shares of the total payment: about 25.9% interest and 74.1% principal in the example. pd
        // is reused here for the principal share.
        my = (totalInt * 100 / ed);
        pd = (this.loan * 100 / ed);
        totalpaymentvalue.setText(getCurencyFormat("" + (int) ed));
        interestperent_value.setText(getCurencyFormat("" + (int) totalInt));
        interestperent.setText(df.format(Math.abs(my)) + "%");
        principleperent_value.setText(getCurencyFormat("" + (int) this.loan));
        principleperent.setText(df.format(Math.abs(pd)) + "%");

        // Slices use the whole-number shares, 25 and 74 in the example. The chart sizes them
        // relative to each other, and their values are not drawn.
        pieEntries.add(new PieEntry(Math.abs((int) my), "B"));
        pieEntries.add(new PieEntry(Math.abs((int) pd), "A"));
        pieDataSet = new PieDataSet(pieEntries, "");
        pieDataSet.setDrawValues(false);
        pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        pieDataSet.setColors(JOYFUL_COLORS);
        pieDataSet.setSliceSpace(2);
        pieDataSet.setValueTextColor(Color.WHITE);
        pieDataSet.setValueTextSize(10f);
        pieDataSet.setSliceSpace(5f);


        // Leaves both flags set, so the next bar movement is handled normally.
        loanFlag = true;
        interstFlag = true;
    }

    /**
     * Groups digits with the India locale's separators and wraps the result as "Rs." … "/-", so
     * "539994" becomes "Rs.5,39,994/-". Empty text, or text that Integer.parseInt rejects, is
     * returned unchanged.
     */
    public static String getCurencyFormat(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                Locale locale = new Locale("en", "in");
                NumberFormat format = NumberFormat.getNumberInstance(locale);
                value = format.format(Integer.parseInt(value));
                value = "Rs." + value + "/-";
                return value;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Shows the list in a dialog and applies the chosen position. Here type is the list kind and
     * hides the loan-kind field of the same name; this class passes only "tenure".
     */
    private void showPopList(final String type, final List<String> list) {

        final Dialog myDialog = new Dialog(getActivity(), R.style.Theme_CustomDialog);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.spinnerpop);
        myDialog.setCancelable(true);
        final ListView listView = myDialog.findViewById(R.id.newcar_leads_listView);
        listView.setAdapter(new SpinnerPopAdapter(getActivity(), list));
        myDialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                myDialog.dismiss();
                if (type.equals("loan")) {
                    loan = position * 100000;
                    loanSeekBar.setProgress(position);
                } else if (type.equals("interest")) {
                    interest = Float.parseFloat(list.get(position));
                    interestRateSeekBar.setProgress(position);
                } else {
                    // The position equals the value because the tenure lists start at 0. Moving
                    // the bar runs its listener, which recalculates; position 0 is raised there to
                    // 1 year or 12 months.
                    tenure = position;

                    if (periodFlag) {
                        loantenureYearSeekBar.setProgress(position);
                    } else {
                        loantenureMonthSeekBar.setProgress(position);
                    }
                }
            }
        });
    }

    /**
     * Writes the current values into the text fields, saves every input, recalculates, and
     * reattaches the watchers. The seek bar listeners detach the watchers first, so these setText
     * calls are not parsed back.
     */
    public void setValues() {
        loanEdTxt.setFocusableInTouchMode(false);
        // new BigDecimal prints plain digits, so 20000000.0 shows as 20000000 rather than 2.0E7.
        loanEdTxt.setText("" + new BigDecimal(loan));
        interestRateEdTxt.setText("" + interest);
        tenureEdTxt.setText("" + tenure);

        // totmnth is recomputed from the unit on every call, so the terms passed below are months.
        if (periodFlag) {
            totmnth = 12;
        } else {
            totmnth = 1;
        }
        // Stored as raw bits to match the longBitsToDouble read in initViews.
        editor.putLong(type + "_pn", Double.doubleToRawLongBits(loan));
        editor.putInt(type + "_p_progress", loanSeekBar.getProgress());
        editor.putFloat(type + "_r", (float) interest);
        editor.putInt(type + "_r_progress", interestRateSeekBar.getProgress());
        editor.putInt(type + "_t", tenure);
        editor.putInt(type + "_t_progress", loantenureYearSeekBar.getProgress());
        editor.putInt(type + "_tm", totmnth);
        editor.putInt(type + "_tm_progress", loantenureMonthSeekBar.getProgress());
        editor.putInt(type + "_a", advaneEmiFlagValue);
        editor.apply();
        editor.commit();
        calAmort(loan, interest, tenure * totmnth, advaneEmiFlagValue);
        enableSeekBars();
    }

    /**
     * Called by the text watcher after it has parsed a value. It moves the matching bar while the
     * watcher's flag keeps that bar's listener from rewriting the field, then saves and
     * recalculates. The watchers are left attached.
     */
    public void setValues(String from) {
        if (from.equalsIgnoreCase("loan")) {
            // Parses the field again. The quotient is truncated, so a car loan of 430,000 divided
            // by 50,000 gives progress 8.
            loan = Double.parseDouble(loanEdTxt.getText().toString().trim());
            int progress = 0;
            if (type.equalsIgnoreCase("home")) {
                progress = (int) (loan / 100000);
            } else {
                progress = (int) (loan / 50000);
            }
            loanSeekBar.setProgress(progress);
        } else {
            if (interest < 5) {
                interestRateSeekBar.setProgress(0);
            } else {
                // Picks the first rate that is less than 0.25 below the typed one. Typing 12.6
                // selects 12.5 at index 30, because 12.6 minus 12.25 is 0.35.
                for (int i = 0; i < intRateArray.size(); i++) {
                    if (interest - Double.parseDouble(intRateArray.get(i)) < 0.25) {
                        interestRateSeekBar.setProgress(i);
                        break;
                    }
                }
            }
        }
        if (periodFlag) {
            totmnth = 12;
        } else {
            totmnth = 1;
        }
        editor.putLong(type + "_pn", Double.doubleToRawLongBits(loan));
        editor.putInt(type + "_p_progress", loanSeekBar.getProgress());
        editor.putFloat(type + "_r", (float) interest);
        editor.putInt(type + "_r_progress", interestRateSeekBar.getProgress());
        editor.putInt(type + "_t", tenure);
        editor.putInt(type + "_t_progress", loantenureYearSeekBar.getProgress());
        editor.putInt(type + "_tm", totmnth);
        editor.putInt(type + "_tm_progress", loantenureMonthSeekBar.getProgress());
        editor.putInt(type + "_a", advaneEmiFlagValue);
        editor.apply();
        editor.commit();
        calAmort(loan, interest, tenure * totmnth, advaneEmiFlagValue);
    }

    /**
     * Reattaches the two text watchers that the seek bar listeners removed before setValues wrote
     * the fields.
     */
    public void enableSeekBars() {
        loanEdTxt.addTextChangedListener(loanTextWatcher);
        interestRateEdTxt.addTextChangedListener(interstTextWatcher);
    }
}
