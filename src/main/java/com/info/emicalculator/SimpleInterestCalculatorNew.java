/*
 * Runs an Android screen that computes simple interest on a principal between two picked dates,
 * with the rate entered either as a monthly amount per hundred or as a yearly percentage. Each
 * input has a text field and a seek bar kept in step: text watchers parse typed values into
 * principal, interestRupee or interestPercent and move the matching bar, while seek bar listeners
 * write the chosen step back into the text. Each watcher and seek bar handler detaches the
 * watchers and listeners before writing and calls enableSeekBars afterwards, so one change does
 * not echo back into itself. The calculate button validates the inputs, calls checkDate, then
 * calculateInterest, which fills the result card and pie chart; the share icon renders that card
 * to a JPEG and sends it through a chooser.
 */
package com.info.emicalculator;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.info.emicalculator.customviews.SeekbarWithIntervals;

import java.io.File;
import java.io.FileOutputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class SimpleInterestCalculatorNew extends AppCompatActivity {

    /**
     * interestRate shows either the rupee rate or the percent rate, depending on interstFlag, and
     * is read as text by calculateInterest.
     */
    EditText principalAmountED, interestRate;
    TextView duration, totalamount, interestamount, principalamount,
            calculate, start_date, end_date, perdayinterest, principleperent, interestperent,
            interestrupee, interestpercent, header;
    /**
     * Starting values; principal and interestRupee seed the two text fields in onCreate, and
     * interestPercent is what the field shows after the percent tab is chosen.
     */
    private double principal = 100000, interestRupee = 2, interestPercent = 12;
    private SeekbarWithIntervals principalSeekBar, interestRateSeekBarPercent, interestRateSeekBarRupee;

    /**
     * Raw list of PieEntry objects, cleared and refilled on every calculation so the chart never
     * holds entries from an earlier run.
     */
    ArrayList pieEntries = new ArrayList<>();

    CardView calculatecardview;

    /**
     * Slice colours in entry order: calculateInterest adds the interest entry first, so it gets
     * orange and the principal entry gets forest green.
     */
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(255, 165, 0), //Orange Color
            Color.rgb(34, 139, 34), //ForestGreen Color
    };
    /**
     * Shared formatter; with RoundingMode.DOWN and the "##.##" pattern it truncates to at most two
     * decimals without grouping, e.g. 65.7534 becomes "65.75" and 100000.0 becomes "100000".
     */
    DecimalFormat df;
    PieData pieData;
    PieChart pieChart;
    PieDataSet pieDataSet;
    LinearLayout endll, startll;
    TextView textCount;
    ScrollView scrollView;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    ImageView img_share;
    /**
     * Principal steps: index i holds 50000 * i, giving 21 entries from 0 to 1000000.
     */
    private ArrayList<String> loanAmntArray = new ArrayList<>();
    /**
     * Percent steps: index i holds 5.0 + 0.25 * i as a float string, so index 0 is "5.0", index 28
     * is "12.0" and index 80 is "25.0".
     */
    private ArrayList<String> intRateArray = new ArrayList<>();
    /**
     * Rupee steps: index i holds i, from "0" to "10".
     */
    private ArrayList<String> intRateArrayRupee = new ArrayList<>();
    /**
     * Kept in fields so handlers can detach and later re-attach the very same instances.
     */
    CustomTextWatcher loanTextWatcher;
    CustomTextWatcher interstTextWatcher;
    CustomSeekbarListener principalSeekBarListener;
    CustomSeekbarListener interestRupeeSeekBarListener;
    CustomSeekbarListener interestPercentSeekBarListener;
    /**
     * Accumulator used only while building intRateArray; each loop pass adds 0.25 before storing,
     * so the first stored value is 5.0, not 4.75.
     */
    float initial = 4.75f;
    /**
     * Label lists handed to the three seek bars through setIntervals.
     */
    List<String> loanIntervals = new ArrayList<>();
    List<String> interstRateIntervals = new ArrayList<>();
    List<String> interstRateIntervalsRupee = new ArrayList<>();
    /**
     * true selects the yearly percent mode, false (the default) the monthly rupee mode; the tab
     * handlers, the watcher and calculateInterest all branch on it.
     */
    boolean interstFlag;


    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // Set up before any view exists because calculateInterest and the per-day text depend on
        // this truncating format.
        df = new DecimalFormat("##.##");
        df.setRoundingMode(RoundingMode.DOWN);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        setContentView(R.layout.simple_interst_new);

        Toolbar toolbar = findViewById(R.id.toolbar);
        header = toolbar.findViewById(R.id.header);
        textCount = toolbar.findViewById(R.id.count);
        header.setText("Simple Interest Calculator");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // 21 passes, from 0 to 1000000 in steps of 50000.
        for (int i = 0; i <= 20; i++) {
            loanAmntArray.add("" + (50000 * i));
        }
        loanIntervals = new ArrayList<>();
        loanIntervals.add("0");
        loanIntervals.add("2");
        loanIntervals.add("4");
        loanIntervals.add("6");
        loanIntervals.add("8");
        loanIntervals.add("10");

        // 81 passes: initial runs 5.0, 5.25, ... 25.0, so after onCreate it holds 25.0.
        for (int i = 0; i <= 80; i++) {
            initial = initial + .25f;
            intRateArray.add("" + initial);
        }

        for (int i = 0; i <= 10; i++) {
            intRateArrayRupee.add("" + i);
        }

        interstRateIntervalsRupee = new ArrayList<>();
        interstRateIntervalsRupee.add("0");
        interstRateIntervalsRupee.add("2");
        interstRateIntervalsRupee.add("4");
        interstRateIntervalsRupee.add("6");
        interstRateIntervalsRupee.add("8");
        interstRateIntervalsRupee.add("10");

        interstRateIntervals = new ArrayList<>();
        interstRateIntervals.add("5");
        interstRateIntervals.add("10");
        interstRateIntervals.add("15");
        interstRateIntervals.add("20");
        interstRateIntervals.add("25");

        scrollView = findViewById(R.id.scrollView1);
        calculatecardview = findViewById(R.id.calculatecardview);
        duration = findViewById(R.id.duration);
        totalamount = findViewById(R.id.totalamount);
        interestamount = findViewById(R.id.interestamount);
        principalamount = findViewById(R.id.principalamount);
        perdayinterest = findViewById(R.id.perdayinterest);
        interestRateSeekBarRupee = findViewById(R.id.interestrateseekbarrupee);
        interestRateSeekBarPercent = findViewById(R.id.interestrateseekbarpercent);
        principalSeekBar = findViewById(R.id.loanseekbar);
        img_share = findViewById(R.id.img_share);
        calculate = findViewById(R.id.calculate);
        end_date = findViewById(R.id.end_date);
        start_date = findViewById(R.id.start_date);
        principleperent = findViewById(R.id.principleperent);
        interestperent = findViewById(R.id.interestperent);
        interestpercent = findViewById(R.id.interestpercent);
        interestrupee = findViewById(R.id.interestrupee);
        principalAmountED = findViewById(R.id.pricipalamount);
        interestRate = findViewById(R.id.interestrate);
        startll = findViewById(R.id.startll);
        endll = findViewById(R.id.endLL);
        pieChart = findViewById(R.id.pieChart);

        // Written before the watchers are attached further down, so these calls do not trigger
        // syncing; concatenating a double shows the text as "100000.0" and "2.0".
        principalAmountED.setText("" + principal);
        interestRate.setText("" + interestRupee);

        principalSeekBar.setIntervals(loanIntervals, 4, 0, 20, 2);
        interestRateSeekBarPercent.setIntervals(interstRateIntervals, 20, 0, 80, 28);
        interestRateSeekBarRupee.setIntervals(interstRateIntervalsRupee, 2, 0, 10, 2);
        pieChart.setCenterText("Total Payment");

        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawEntryLabels(true);
        pieChart.setDrawMarkers(false);

        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);


        // Up arrow shows an ad, closes the screen and plays the slide-out animation.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().showAds();
                SimpleInterestCalculatorNew.this.finish();
                SimpleInterestCalculatorNew.this.overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
            }
        });

        // Both date rows hide the keyboard first so it does not cover the picker dialog, then open
        // a picker bound to their own label.
        startll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                datePickerDialog(start_date);
            }
        });

        endll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                datePickerDialog(end_date);
            }
        });

        // Switches to rupee mode; interstFlag is cleared before setText because the still-attached
        // watcher reads it to decide whether the value is a rupee or percent rate.
        interestrupee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interestRateSeekBarRupee.setVisibility(View.VISIBLE);
                interestRateSeekBarPercent.setVisibility(View.GONE);

                interstFlag = false;

                interestRate.setText("" + interestRupee);

                interestrupee.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                interestrupee.setTextColor(getResources().getColor(R.color.black));
                interestpercent.setTextColor(getResources().getColor(R.color.white));
                interestpercent.setBackgroundColor(getResources().getColor(R.color.gray));
                MyApplication.getInstance().showAds();
            }
        });


        // Switches to percent mode; the flag is set before setText for the same reason as in the
        // rupee tab, so the watcher treats the restored interestPercent as a percentage.
        interestpercent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interstFlag = true;
                interestRate.setText("" + interestPercent);

                interestRateSeekBarRupee.setVisibility(View.GONE);
                interestRateSeekBarPercent.setVisibility(View.VISIBLE);

                interestrupee.setBackgroundColor(getResources().getColor(R.color.gray));
                interestrupee.setTextColor(getResources().getColor(R.color.white));
                interestpercent.setTextColor(getResources().getColor(R.color.black));
                interestpercent.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                MyApplication.getInstance().showAds();
            }
        });


        // Checks run in order and only the first failure is shown; checkDate also returns false
        // for an unparseable date, which is reported with the end-date message.
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                if (principalAmountED.getText().toString().length() == 0) {
                    Toast.makeText(SimpleInterestCalculatorNew.this, "Please enter prinicipal amount", Toast.LENGTH_SHORT).show();
                } else if (interestRate.getText().toString().length() == 0) {
                    Toast.makeText(SimpleInterestCalculatorNew.this, "Please enter interest rate", Toast.LENGTH_SHORT).show();
                } else if (start_date.getText().length() == 0) {
                    Toast.makeText(SimpleInterestCalculatorNew.this, "Please enter start date", Toast.LENGTH_SHORT).show();
                } else if (end_date.getText().length() == 0) {
                    Toast.makeText(SimpleInterestCalculatorNew.this, "Please enter end date", Toast.LENGTH_SHORT).show();
                } else if (!checkDate()) {
                    Toast.makeText(SimpleInterestCalculatorNew.this, "End date should be greater than start date", Toast.LENGTH_SHORT).show();
                } else {
                    MyApplication.getInstance().showAds();
                    calculateInterest();
                }
            }
        });

        // Returning false leaves the touch unconsumed, so the field still gets its normal focus
        // and cursor handling after being made focusable.
        principalAmountED.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                principalAmountED.setFocusableInTouchMode(true);
                return false;
            }
        });

        interestRate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                interestRate.setFocusableInTouchMode(true);
                return false;
            }
        });

        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeScreenshot(SimpleInterestCalculatorNew.this, calculatecardview);
            }
        });

        // One watcher class serves both fields and one listener class serves all three bars; each
        // branches on the view id it was built with.
        loanTextWatcher = new CustomTextWatcher(principalAmountED);
        interstTextWatcher = new CustomTextWatcher(interestRate);

        principalAmountED.addTextChangedListener(loanTextWatcher);
        interestRate.addTextChangedListener(interstTextWatcher);

        principalSeekBarListener = new CustomSeekbarListener(principalSeekBar);
        interestRupeeSeekBarListener = new CustomSeekbarListener(interestRateSeekBarRupee);
        interestPercentSeekBarListener = new CustomSeekbarListener(interestRateSeekBarPercent);

        principalSeekBar.setOnSeekBarChangeListener(principalSeekBarListener);
        interestRateSeekBarPercent.setOnSeekBarChangeListener(interestPercentSeekBarListener);
        interestRateSeekBarRupee.setOnSeekBarChangeListener(interestRupeeSeekBarListener);

        // Requests a banner ad for the layout's ad view.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Draws the view at its current size into a bitmap, writes it as screenshot.jpg at JPEG
     * quality 100 in the app's private "imageDir" directory, and shares it. Any Throwable is
     * printed and swallowed; for example, a card that has never been laid out has width or height
     * 0, Bitmap.createBitmap throws, and nothing is shared.
     */
    public void takeScreenshot(Context mContext, View view) {
        Bitmap b = null;

        try {
            // create bitmap screen capture
            b = getBitmapFromView(view, view.getHeight(), view.getWidth());
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            // getDir creates the directory if needed; the fixed file name means each share
            // overwrites the previous image.
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File mypath = new File(directory, "screenshot.jpg");

            // replace any previous screenshot
            if (mypath.exists()) {
                mypath.delete();
            }
            FileOutputStream fos = new FileOutputStream(mypath);
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            fos.close();

            // mContext must be an Activity; sharing is skipped when the screen is already closing,
            // since starting the chooser from a finishing screen would be pointless.
            if (!((Activity) mContext).isFinishing()) {
                shareImage(mContext, mypath);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // create bitmap from view and returns it
    private Bitmap getBitmapFromView(View view, int height, int width) {
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // Get the view's background
        Drawable bgDrawable = view.getBackground();
        // has background drawable, then draw it on the canvas
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw white background on
            // the canvas
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Builds a send intent carrying the image and a promotional text. From Android N a content URI
     * from FileProvider is used, because plain file URIs passed to other apps are rejected there;
     * the authority string must match the app's declared FileProvider.
     */
    public void shareImage(Context mContext, File file) {
        final Intent share = new Intent(Intent.ACTION_SEND);
        Uri phoneImageUri;
        share.setType("image/*");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            phoneImageUri = FileProvider.getUriForFile(
                    mContext, "com.info.emicalculator.provider", file);
        } else {
            phoneImageUri = Uri.fromFile(file);

        }


        share.putExtra(Intent.EXTRA_SUBJECT, "EMI & Interest Calculator");
        share.putExtra(Intent.EXTRA_STREAM, phoneImageUri);
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start even when mContext is not an activity
        // context.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_TEXT, "Hey! Try this awesome app on Google Play! , Pocket EMI & Interest calculator "
                + "\n" + "https://play.google.com/store/apps/details?id=" + mContext.getPackageName());
        share.setType("image/*");
        mContext.startActivity(Intent.createChooser(share, "Share with"));


    }

    /**
     * Returns true when the end date is on or after the start date, so equal dates pass. Any parse
     * failure of either label is caught and returns false.
     */
    public boolean checkDate() {
        boolean flag = false;
        try {
            SimpleDateFormat format;
            // This must match the "dd,MMM yyyy" pattern and the US locale that updateLabel writes.
            format = new SimpleDateFormat("dd,MMM yyyy", Locale.US);
            Date sDate = format.parse(start_date.getText().toString());
            Date eDate = format.parse(end_date.getText().toString());
            Calendar cs = new GregorianCalendar();
            cs.setTime(sDate);
            Calendar ce = new GregorianCalendar();
            ce.setTime(eDate);
            // Comparing milliseconds in the default time zone; a difference of exactly 0 counts as
            // valid.
            long diffTime = ce.getTimeInMillis() - cs.getTimeInMillis();
            if (diffTime >= 0) {
                flag = true;
            } else {
                flag = false;
            }
        } catch (Exception ex) {
            flag = false;
            ex.printStackTrace();
        }
        return flag;
    }

    /**
     * Parses both dates, splits the span into years, months and days with borrowing, derives
     * interest, total, per-day interest and percentage shares, and fills the card and pie chart.
     * Any exception, such as a number that fails to parse, hides the card again and shows "Invalid
     * format".
     */
    public void calculateInterest() {
        try {
            // Shown first so the catch block can hide it again on failure.
            calculatecardview.setVisibility(View.VISIBLE);
            pieEntries.clear();
            // Old chart values are cleared before new ones are built so a repeated calculation
            // starts from an empty chart.
            if (pieChart.getData() != null) {
                pieChart.getData().clearValues();
            }
            pieChart.invalidate();
            pieChart.clear();


            SimpleDateFormat format;
            format = new SimpleDateFormat("dd,MMM yyyy", Locale.US);
            Date sDate = format.parse(start_date.getText().toString());
            Date eDate = format.parse(end_date.getText().toString());
            Calendar startDate = new GregorianCalendar();
            startDate.setTime(sDate);
            Calendar endDate = new GregorianCalendar();
            endDate.setTime(eDate);
            long diffTime = endDate.getTimeInMillis() - startDate.getTimeInMillis();

            // Float division of milliseconds by one day; a span crossing a daylight-saving shift
            // can give a fractional count such as 0.958 for one day.
            float diffDays = (float) diffTime / (24 * 60 * 60 * 1000);
            int day = 0, month = 0, year = 0, carry = 0;
            // Day borrow uses the length of the start month. Example: 20 Jan 2023 to 5 Mar 2024
            // gives day = 31 + 5 - 20 = 16 with carry 1.
            if (startDate.get(Calendar.DAY_OF_MONTH) > endDate.get(Calendar.DAY_OF_MONTH)) {
                day = startDate.getActualMaximum(Calendar.DAY_OF_MONTH);
                carry = 1;
            } else {
                day = 0;
            }

            if (day != 0) {
                day = ((day + endDate.get(Calendar.DAY_OF_MONTH)) - startDate.get(Calendar.DAY_OF_MONTH));
            } else {
                day = (endDate.get(Calendar.DAY_OF_MONTH) - startDate.get(Calendar.DAY_OF_MONTH));
            }


            // Month borrow: continuing that example, 0 + 1 is not greater than 2, so month = 2 - 1
            // = 1 and carry 0; for 10 Nov 2023 to 15 Feb 2024, 10 > 1 gives month = 1 + 12 - 10 =
            // 3 and carry 1.
            if (startDate.get(Calendar.MONTH) + carry > endDate.get(Calendar.MONTH)) {
                month = ((endDate.get(Calendar.MONTH) + 12) - (startDate.get(Calendar.MONTH) + carry));
                carry = 1;
            } else {
                month = ((endDate.get(Calendar.MONTH)) - (startDate.get(Calendar.MONTH) + carry));
                carry = 0;
            }

            // Finishing the first example, year = 2024 - 2023 = 1, so the label reads "1 Year 1
            // Month 16 Days"; the second reads "0 Year 3 Months 5 Days".
            year = (endDate.get(Calendar.YEAR)) - (startDate.get(Calendar.YEAR) + carry);

            StringBuilder builder = new StringBuilder();
            // Only counts above 1 are pluralised, so 0 is shown as "0 Year", "0 Month" or "0 Day".
            if (year > 1) {
                builder.append(year).append(" Years ");
            } else {
                builder.append(year).append(" Year ");
            }

            if (month > 1) {
                builder.append(month).append(" Months ");
            } else {
                builder.append(month).append(" Month ");
            }

            if (day > 1) {
                builder.append(day).append(" Days ");
            } else {
                builder.append(day).append(" Day ");
            }
            duration.setText(builder.toString());

            // Years with 30-day months and 360-day years for the remainder, e.g. 1 year 6 months
            // 15 days gives 1 + 0.5 + 0.0417 = 1.5417.
            Double durationYears = year + month / 12.0 + day / 360.0;
            // Values come from the text fields, not the principal or rate fields of the class, so
            // whatever is displayed is what gets calculated.
            Double loanAmount = Double.parseDouble(principalAmountED.getText().toString());
            Double interest = 0d;
            Double rate = Double.parseDouble(interestRate.getText().toString());
            Double totalMoney = 0.0;

            // Percent mode is P x R x T / 100, e.g. 100000 at 12 for 1.5 years gives 18000; rupee
            // mode with 100000 at 2 for 1 year gives 100000 x 2 x 1 x 12 / 100 = 24000.
            if (interstFlag) {
                interest = (loanAmount * rate * durationYears) / 100.0;
            } else {
                // rupee rate is per month, so scale it to a yearly amount
                interest = loanAmount * rate * durationYears * 12.0 / 100.0;
            }

            totalMoney = loanAmount + interest;

            // Interest and total are rounded to whole rupees before formatting; the principal is
            // not, so a principal with decimals such as 100000.5 fails getCurencyFormat's integer
            // parse and is shown as the plain "100000.5".
            principalamount.setText("" + getCurencyFormat(df.format(loanAmount)));
            interestamount.setText("" + getCurencyFormat(df.format(Math.round(interest))));
            totalamount.setText("" + getCurencyFormat(df.format(Math.round(totalMoney))));

            // This divides by the exact day count from the millisecond difference, not by the
            // 360-day duration above. Equal dates give no interest, so 0 per day.
            perdayinterest.setText("Per day interest Rs. " + df.format(diffDays > 0 ? interest / diffDays : 0) + "/-");

            // Shares of the total payment that add up to 100; with a zero principal and zero
            // interest the denominator is 0, the results are NaN, and the int casts below turn
            // them into 0.
            double interestShare = (interest * 100.0) / (loanAmount + interest);
            double principalShare = (loanAmount * 100.0) / (loanAmount + interest);

            // Math.abs keeps the displayed shares from showing a minus sign when the interest
            // comes out negative.
            interestperent.setText(df.format(Math.abs(interestShare)) + "%");
            principleperent.setText(df.format(Math.abs(principalShare)) + "%");

            // Casting to int truncates, e.g. 15.25 and 84.75 become slices of 15 and 84; entry
            // order decides the colours from JOYFUL_COLORS.
            pieEntries.add(new PieEntry(Math.abs((int) interestShare), "B"));
            pieEntries.add(new PieEntry(Math.abs((int) principalShare), "A"));

            pieDataSet = new PieDataSet(pieEntries, "");
            pieDataSet.setDrawValues(false);

            pieData = new PieData(pieDataSet);

            pieChart.setData(pieData);

            pieDataSet.setColors(JOYFUL_COLORS);
            // The later setSliceSpace call leaves the spacing at 5.
            pieDataSet.setSliceSpace(2);
            pieDataSet.setValueTextColor(Color.WHITE);
            pieDataSet.setValueTextSize(10);
            pieDataSet.setSliceSpace(5);

            // Posted to the view's queue so the scroll runs after the newly visible card has been
            // laid out and can actually be reached.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            calculatecardview.setVisibility(View.GONE);
            Toast.makeText(SimpleInterestCalculatorNew.this, "Invalid format", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Re-attaches every watcher and seek bar listener. Shown callers detach both text watchers
     * first; addTextChangedListener adds a watcher again even if it is already registered, so
     * calling this without a prior removal would make it fire twice.
     */
    public void enableSeekBars() {
        principalAmountED.addTextChangedListener(loanTextWatcher);
        interestRate.addTextChangedListener(interstTextWatcher);
        principalSeekBar.setOnSeekBarChangeListener(principalSeekBarListener);
        interestRateSeekBarRupee.setOnSeekBarChangeListener(interestRupeeSeekBarListener);
        interestRateSeekBarPercent.setOnSeekBarChangeListener(interestPercentSeekBarListener);
    }

    /**
     * Moves a seek bar to match the typed value while its listeners are detached, so setProgress
     * does not write back into the text; "loan" (any case) selects the principal bar and any other
     * string the interest bar. It ends by re-attaching all listeners.
     */
    public void setValues(String string) {
        if (string.equalsIgnoreCase("loan")) {
            principal = Double.parseDouble(principalAmountED.getText().toString().trim());
            // Integer division picks the step at or below the amount, e.g. 120000 / 50000 gives
            // progress 2, the 100000 mark.
            int progress = (int) (principal / 50000);
            principalSeekBar.setProgress(progress);
        } else {
            // Rupee mode: 0 becomes 1 and values above 10 become 5, while others truncate, e.g.
            // 2.7 moves the bar to 2. Only the field changes; the typed text stays as it was.
            if (!interstFlag) {
                if (interestRupee == 0) {
                    interestRupee = 1;
                    interestRateSeekBarRupee.setProgress(1);
                } else if (interestRupee > 10) {
                    interestRupee = 5;
                    interestRateSeekBarRupee.setProgress(5);
                } else {
                    interestRateSeekBarRupee.setProgress((int) interestRupee);
                }
            } else {
                // Percent mode: values below 5 snap the bar to its first step. Otherwise the first
                // index whose value is less than 0.25 below the typed rate wins, e.g. 12.1 stops
                // at index 28 (12.0), since every earlier step is at least 0.35 away.
                if (interestPercent < 5) {
                    interestPercent = 5;
                    interestRateSeekBarPercent.setProgress(0);
                } else {
                    for (int i = 0; i < intRateArray.size(); i++) {
                        if (interestPercent - Double.parseDouble(intRateArray.get(i)) < .25) {
                            interestRateSeekBarPercent.setProgress(i);
                            break;
                        }
                    }
                }
            }
        }
        enableSeekBars();
    }

    /**
     * Parses typed text for whichever field it was built with and keeps the matching variable and
     * seek bar in step. Empty text, a lone "." and text containing ".." are not parsed; the last
     * two show "Invalid format".
     */
    public class CustomTextWatcher implements TextWatcher {

        private EditText editText;

        public CustomTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            try {
                if (charSequence.length() > 0) {
                    if (charSequence.toString().equals(".") || charSequence.toString().contains("..")) {
                        Toast.makeText(SimpleInterestCalculatorNew.this, "Invalid format", Toast.LENGTH_SHORT).show();
                    } else {
                        if (editText.getId() == R.id.pricipalamount) {
                            if (charSequence.length() > 0) {
                                // Parsing happens before anything is detached, so text such as
                                // "1.2.3" throws straight to the catch block and leaves all
                                // listeners in place.
                                principal = Double.parseDouble(charSequence.toString().trim());
                                principalAmountED.removeTextChangedListener(loanTextWatcher);
                                interestRate.removeTextChangedListener(interstTextWatcher);
                                principalSeekBar.setOnSeekBarChangeListener(null);
                                interestRateSeekBarPercent.setOnSeekBarChangeListener(null);
                                interestRateSeekBarRupee.setOnSeekBarChangeListener(null);

                                // Amounts above 1000000 reset the field to "0" while the watcher
                                // is detached, so the reset does not re-enter this method; the bar
                                // is not moved in that case.
                                if (principal > 1000000) {
                                    principalAmountED.setText("0");
                                    principal = 0;
                                    enableSeekBars();
                                } else {
                                    setValues("loan");
                                }

                            }
                        } else if (editText.getId() == R.id.interestrate) {
                            if (charSequence.length() > 0) {
                                principal = Double.parseDouble(charSequence.toString().trim());
                                principalAmountED.removeTextChangedListener(loanTextWatcher);
                                interestRate.removeTextChangedListener(interstTextWatcher);
                                principalSeekBar.setOnSeekBarChangeListener(null);
                                interestRateSeekBarPercent.setOnSeekBarChangeListener(null);
                                interestRateSeekBarRupee.setOnSeekBarChangeListener(null);
                                if (interstFlag) {
                                    interestPercent = Double.parseDouble(charSequence.toString().trim());
                                    // Percent rates above 25 are replaced by 12.5, and rupee rates
                                    // above 10 by 10 below; both rewrites happen with the watcher
                                    // detached and then re-attach everything without moving a bar.
                                    if (interestPercent > 25) {
                                        interestRate.setText("12.5");
                                        interestPercent = 12.5;
                                        enableSeekBars();
                                    } else {
                                        setValues("intrest");
                                    }
                                } else {
                                    interestRupee = Double.parseDouble(charSequence.toString().trim());
                                    if (interestRupee > 10) {
                                        interestRate.setText("10");
                                        interestRupee = 10;
                                        enableSeekBars();
                                    } else {
                                        setValues("intrest");
                                    }
                                }

                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Shows the exception's own message, e.g. the NumberFormatException text for an
                // unparseable number.
                ex.printStackTrace();
                Toast.makeText(SimpleInterestCalculatorNew.this, "Invalid format: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Writes the selected step of a seek bar back into its text field. It branches on the bar it
     * was constructed with rather than the SeekBar argument, detaches the other listeners and the
     * text watchers so the setText does not loop back through CustomTextWatcher, then re-attaches
     * everything.
     */
    public class CustomSeekbarListener implements SeekBar.OnSeekBarChangeListener {

        private SeekbarWithIntervals seekbarWithIntervals;

        public CustomSeekbarListener(SeekbarWithIntervals seekbarWithIntervals) {
            this.seekbarWithIntervals = seekbarWithIntervals;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            switch (seekbarWithIntervals.getId()) {

                case R.id.interestrateseekbarrupee:

                    principalSeekBar.setOnSeekBarChangeListener(null);
                    interestRateSeekBarPercent.setOnSeekBarChangeListener(null);
                    interestRate.removeTextChangedListener(interstTextWatcher);
                    interestRate.removeTextChangedListener(interstTextWatcher);
                    principalAmountED.removeTextChangedListener(loanTextWatcher);
                    // Index i maps straight to the rupee value, e.g. step 2 gives interestRupee 2
                    // and text "2.0".
                    interestRupee = Float.parseFloat(intRateArrayRupee.get(i));
                    interestRate.setText("" + Float.parseFloat(intRateArrayRupee.get(i)));
                    enableSeekBars();

                    break;

                case R.id.interestrateseekbarpercent:

                    principalSeekBar.setOnSeekBarChangeListener(null);
                    interestRateSeekBarRupee.setOnSeekBarChangeListener(null);
                    interestRate.removeTextChangedListener(interstTextWatcher);
                    principalAmountED.removeTextChangedListener(loanTextWatcher);
                    // Index i maps to 5 + 0.25 * i, e.g. step 28 gives interestPercent 12.0 and
                    // text "12.0".
                    interestPercent = Float.parseFloat(intRateArray.get(i));
                    interestRate.setText("" + Float.parseFloat(intRateArray.get(i)));
                    enableSeekBars();

                    break;

                case R.id.loanseekbar:
                    interestRateSeekBarRupee.setOnSeekBarChangeListener(null);
                    interestRateSeekBarPercent.setOnSeekBarChangeListener(null);
                    interestRate.removeTextChangedListener(interstTextWatcher);
                    principalAmountED.removeTextChangedListener(loanTextWatcher);
                    // Only the text is set here, e.g. step 4 writes "200000"; the principal field
                    // keeps its old value until the text is next typed, since the watcher is
                    // detached.
                    principalAmountED.setText(i * 50000 + "");
                    enableSeekBars();
                    break;

            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Does nothing when no view has focus, since there is then no window token to hide the
     * keyboard from.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Formats a whole number with Indian digit grouping, e.g. "2400000" becomes "Rs.24,00,000/-".
     * Text that Integer.parseInt rejects, such as "100000.5" or a value beyond int range, is
     * printed and returned unchanged; empty or null input is returned as is.
     */
    public static String getCurencyFormat(String amount) {
        String number = amount;
        if (!TextUtils.isEmpty(amount)) {
            try {
                number = "Rs." + NumberFormat.getNumberInstance(new Locale("en", "in")).format(Integer.parseInt(amount)) + "/-";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return number;
    }

    //START: DATE PICKER DIALOG
    public String getCurrentDate() {
        // Uses Android's DateFormat with the device's default settings, unlike the explicit US and
        // English locales used everywhere else in this screen.
        return DateFormat.format("dd,MMM yyyy", new Date()).toString();
    }

    /**
     * Opens a spinner-style date picker preset to the date already in the label, or to today when
     * the label is empty. If the label text fails to parse, the exception is printed and the
     * picker opens on the current date, because mcurrentDate still holds the time from
     * Calendar.getInstance.
     */
    public void datePickerDialog(final TextView editText) {
        // calender class's instance and get current date , month and year from calender
        final Calendar mcurrentDate = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("dd,MMM yyyy", Locale.ENGLISH);
        try {
            mcurrentDate.setTime(format.parse((editText.getText().length() != 0) ? editText.getText().toString() : getCurrentDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // current year
        int year = mcurrentDate.get(Calendar.YEAR);
        // current month
        int month = mcurrentDate.get(Calendar.MONTH);
        // current day
        int day = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog mDatePicker = new DatePickerDialog(this, R.style.PickerDialogCustom, new DatePickerDialog.OnDateSetListener() {
            // Copies the picked date into the calendar, shows an ad, then writes the label through
            // updateLabel.
            public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay) {
                mcurrentDate.set(Calendar.YEAR, selectedYear);
                mcurrentDate.set(Calendar.MONTH, selectedMonth);
                mcurrentDate.set(Calendar.DAY_OF_MONTH, selectedDay);
                MyApplication.getInstance().showAds();
                updateLabel(mcurrentDate, editText);
            }
        }, year, month, day);

        // Optical-bounds layout mode exists only from API 18, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mDatePicker.getDatePicker().setLayoutMode(DatePicker.LAYOUT_MODE_OPTICAL_BOUNDS);
        }
        // Spinners are shown and the calendar view hidden so the picker presents only the spinner
        // form.
        mDatePicker.getDatePicker().setSpinnersShown(true);
        mDatePicker.getDatePicker().setCalendarViewShown(false);
        mDatePicker.show();
    }

    /**
     * Writes "dd,MMM yyyy" with US month names, the exact form checkDate and calculateInterest
     * parse back, e.g. "05,Mar 2024".
     */
    private void updateLabel(Calendar calendar, TextView editText) {
        String myFormat = "dd,MMM yyyy";// format of date
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        editText.setText(sdf.format(calendar.getTime())); // displaying date format
    }
    //END: DATE PICKER DIALOG

    @Override
    public void onBackPressed() {
        // Closes the screen with the same slide animation as the toolbar's up arrow, but without
        // showing an ad.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
    }

    /**
     * Only delegates to the superclass; nothing is saved here, so entered values live only in the
     * views and fields of this instance.
     */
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
}
