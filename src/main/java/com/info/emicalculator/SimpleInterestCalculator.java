/*
 * Computes simple interest for a principal, a rate and the span between two picked dates, and
 * shows the result as amounts, a per-day figure and a two-slice pie chart. onCreate binds the
 * views and wires the listeners. The calculate button checks the four inputs and checkDate, then
 * hands off to calculateInterest, which reads the same labels the date pickers fill. Dates pass
 * between the pickers, the labels and the parsers as text in the "dd,MMM yyyy" pattern, so every
 * parse relies on updateLabel having written that form. The interstFlag field, toggled by the two
 * unit buttons, chooses between an annual and a monthly rate, and ads are loaded at creation.
 */
package com.info.emicalculator;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class SimpleInterestCalculator extends AppCompatActivity {
    TextView duration,header,totalamount,interestamount,perdayinterest,end_date,start_date,calculate,principalamount
            ,principleperent,interestperent,interestpercent,interestrupee,textCount;
    EditText principalAmount,interestRate;
    DecimalFormat df;
CardView calculatecardview;
    LinearLayout startll,endll;
    PieChart pieChart ;
    ScrollView scrollView;
    InterstitialAd mInterstitialAd;

    /**
     * Stays false until the percent button is tapped. False reads the entered rate as per month
     * and multiplies it by 12; true reads it as per year.
     */
    boolean  interstFlag;
    SharedPreferences preferences;

    SharedPreferences.Editor editor;

    /**
     * Slice colors are applied in entry order, so the first entry (the interest share) is orange
     * and the second (the principal share) is green.
     */
    public static final int JOYFUL_COLORS[] = {
            Color.rgb(255, 165, 0),Color.rgb(34, 139, 34)
    };


    /**
     * This list is reused across calculations and cleared at the start of each calculateInterest,
     * so every run starts from an empty list.
     */
    ArrayList pieEntries = new ArrayList<>();
    PieDataSet pieDataSet;
    PieData pieData;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Truncates rather than rounds, to at most two decimals and with no grouping: 1234.567
        // becomes 1234.56 and 12.0 becomes 12.
        df=new DecimalFormat("##.##");
        df.setRoundingMode(RoundingMode.DOWN);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor is held for the activity's whole life, and showAds writes the ad counter
        // through it.
        editor=preferences.edit();
        setContentView(R.layout.simple_interst);
        Toolbar toolbar = findViewById(R.id.toolbar);
        header = toolbar.findViewById(R.id.header);
        textCount = toolbar.findViewById(R.id.count);
        header.setText("Simple Interest Calculator");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        scrollView=findViewById(R.id.scrollView1);
        calculatecardview=findViewById(R.id.calculatecardview);

        duration=findViewById(R.id.duration);
        totalamount=findViewById(R.id.totalamount);
        interestamount=findViewById(R.id.interestamount);
        principalamount=findViewById(R.id.principalamount);
        perdayinterest=findViewById(R.id.perdayinterest);

        calculate=findViewById(R.id.calculate);
        end_date=findViewById(R.id.end_date);
        start_date=findViewById(R.id.start_date);
        principleperent=findViewById(R.id.principleperent);
        interestperent=findViewById(R.id.interestperent);

        interestpercent=findViewById(R.id.interestpercent);
        interestrupee=findViewById(R.id.interestrupee);

        principalAmount=findViewById(R.id.pricipalamount);


        interestRate=findViewById(R.id.interestrate);


        startll=findViewById(R.id.startll);
        endll=findViewById(R.id.endLL);


        pieChart = findViewById(R.id.pieChart);
        pieChart.setCenterText("Total Payment");
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawEntryLabels(true);
        pieChart.setDrawMarkers(false);
        pieChart.getDescription().setEnabled(false);
        Legend l = pieChart.getLegend();
        l.setEnabled(false);

        // The up arrow closes the screen with the same slide animation as the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
            }
        });
        // Both date rows hide the keyboard first, then open a picker that writes into their own
        // label.
        startll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                datePickerDialog(start_date);
            }
        });

        endll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                datePickerDialog(end_date);
            }
        });

        // Marks this button as selected by clearing its background and shows the percent button as
        // unselected gray; the rate is then read as monthly.
        interestrupee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interstFlag=false;
                interestrupee.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                interestrupee.setTextColor(getResources().getColor(R.color.black));
                interestpercent.setTextColor(getResources().getColor(R.color.white));
                interestpercent.setBackgroundColor(getResources().getColor(R.color.gray));
            }
        });
        // Marks the percent button as selected and this one as gray; the rate is then read as
        // yearly.
        interestpercent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interstFlag=true;
                interestrupee.setBackgroundColor(getResources().getColor(R.color.gray));
                interestrupee.setTextColor(getResources().getColor(R.color.white));
                interestpercent.setTextColor(getResources().getColor(R.color.black));
                interestpercent.setBackgroundColor(getResources().getColor(R.color.transparent_color));
            }
        });

        // The checks run in order and stop at the first failure, so only one toast shows. The
        // date-order check parses both labels, and calculateInterest parses them once more.
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if(!(principalAmount.getText().toString().length()>0))
                {
                    Toast.makeText(SimpleInterestCalculator.this, "Please enter prinicipal amount", Toast.LENGTH_SHORT).show();

                } else if(!(interestRate.getText().toString().length()>0))
                {
                    Toast.makeText(SimpleInterestCalculator.this, "Please enter interest rate", Toast.LENGTH_SHORT).show();

                } else if(start_date.getText().length()==0)
                {
                    Toast.makeText(SimpleInterestCalculator.this, "Please enter start date", Toast.LENGTH_SHORT).show();

                }
                else if(end_date.getText().length()==0)
                {
                    Toast.makeText(SimpleInterestCalculator.this, "Please enter end date", Toast.LENGTH_SHORT).show();

                }else if(!checkDate()){
                    Toast.makeText(SimpleInterestCalculator.this, "End date should be greater than start date", Toast.LENGTH_SHORT).show();
                }
                else{
                    calculateInterest();

                }
            }
        });

        // The banner ad is requested once when the screen is created.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // The interstitial is loaded once here, and showAds requests it again if it is not ready
        // when shown. Both listener callbacks do nothing.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(""+this.getResources().getString(R.string.interstitial));
        AdRequest adRequestInt = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestInt);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
            }
        });


    }

    /**
     * Returns true when the start date is on or before the end date, so equal dates pass. Any
     * parse failure is caught and gives false.
     */
    public boolean checkDate() {

        try {

            boolean valid = true;
            SimpleDateFormat sdf = new SimpleDateFormat("dd,MMM yyyy", Locale.US);
            Date strDate = sdf.parse(start_date.getText().toString());
            Date endDate = sdf.parse(end_date.getText().toString());
            Calendar cal1 = new GregorianCalendar();
            cal1.setTime(strDate);
            Calendar cal2 = new GregorianCalendar();
            cal2.setTime(endDate);

            long startDate = cal1.getTimeInMillis();
            long endTime = cal2.getTimeInMillis();
            if (startDate <= endTime)
                valid = true;
            else valid = false;
            return valid;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }

    /**
     * Fills the result card from the current inputs. An exception from parsing the dates or the
     * principal is caught by the outer try, and a failure in the rate or result step is caught by
     * the inner one. Both hide the card and show the same toast.
     */
    public  void calculateInterest(){
        int pf=0,y=0;
        try {
            calculatecardview.setVisibility(View.VISIBLE);
            // Old entries and chart data are dropped before anything is parsed, so a failed run
            // leaves an empty chart behind the hidden card.
            pieEntries.clear();
            if (pieChart.getData() != null) {
                pieChart.getData().clearValues();
            }
            pieChart.invalidate();
            pieChart.clear();

            // Finding out duration
            SimpleDateFormat sdf = new SimpleDateFormat("dd,MMM yyyy", Locale.US);
            Date strDate = sdf.parse(start_date.getText().toString());
            Date toDate = sdf.parse(end_date.getText().toString());
            Calendar startDate = new GregorianCalendar();
            startDate.setTime(strDate);
            Calendar endDate = new GregorianCalendar();
            endDate.setTime(toDate);
            // Days are found by borrowing from the month. When the start day-of-month exceeds the
            // end day, the start month's length stands in for the start day and pf carries one
            // month forward. Example: 15,Mar 2020 to 10,May 2021 gives startDay 31, pf 1 and sDay
            // 31 + 10 - 15 = 26.
            int startDay = startDate.get(Calendar.DATE);
            int endDay = endDate.get(Calendar.DATE);
            if (startDay > endDay) {
                startDay = startDate.getActualMaximum(Calendar.DATE);
                pf = 1;
            }
            int sDay = ((pf != 0) ? (startDay + endDate.get(Calendar.DATE)) - startDate.get(Calendar.DATE) :
                    endDate.get(Calendar.DATE) - startDate.get(Calendar.DATE));

            // Months borrow a year the same way. In the example, startMonth is 2 + 1 = 3 and
            // endMonth is 4, so there is no borrow, sMonth is 1 and sYear is 1, shown as 1 Year 1
            // Month 26 Days.
            int startMonth = startDate.get(Calendar.MONTH) + pf;
            int startYear = startDate.get(Calendar.YEAR);
            int endMonth = endDate.get(Calendar.MONTH);
            int endYear = endDate.get(Calendar.YEAR);
            if (startMonth > endMonth) {
                y = 1;
                endMonth += 12;
            }

            int sMonth = endMonth - startMonth;
            int sYear = endYear - (startYear + y);
            StringBuffer dur = new StringBuffer();
            // The plural is used only above one, so zero reads as 0 Year, 0 Month or 0 Day.
            if(sYear>1)
            {
                dur.append(sYear).append(" Years ");
            }else {
                dur.append(sYear).append(" Year ");

            }
            if(sMonth>1)
            {
                dur.append(sMonth).append(" Months ");
            }else {
                dur.append(sMonth).append(" Month ");

            }
            if(sDay>1)
            {
                dur.append(sDay).append(" Days ");
            }else {
                dur.append(sDay).append(" Day ");

            }


            duration.setText(dur.toString());
            // A non-numeric principal throws here and is handled by the outer catch.
            Double P = Double.parseDouble(principalAmount.getText().toString());

            // The parts are turned into a fractional year using 12 months and a 360-day year, so
            // the example becomes 1 + 1/12 + 26/360, about 1.156.
            Double year = Double.parseDouble(sYear + "");
            Double month = Double.parseDouble(sMonth + "");
            Double day = Double.parseDouble(sDay + "");
            // Convert to year
            month = month / 12;
            day = day / 360;
            year = year + month + day;

            try
            {
                Double rate = Double.parseDouble(interestRate.getText().toString());

                Double interest = 0.0;

                // With P 10000, rate 2 and the example's 1.156 years, percent mode gives about 231
                // and monthly mode twelve times that, about 2773.
                if(interstFlag) {
                     interest = (P * rate * year) / 100;
                }else{
                    interest = (P * rate * year * 12) / 100;

                }

                // The principal keeps its truncated decimals, so a value like 1500.5 fails the
                // whole-number parse in getCurencyFormat and shows as bare text. The rounded
                // interest and total have no decimals and get the currency form.
                principalamount.setText("" + getCurencyFormat(df.format(P)));
                interestamount.setText("" + getCurencyFormat(df.format(Math.round(interest))));
                totalamount.setText("" + getCurencyFormat(df.format(Math.round(P + interest))));
                // The per-day figure divides by the days between the two dates and is truncated to
                // two decimals by df. Equal dates give no interest, so 0 per day.
                float diffDays = (float) (toDate.getTime() - strDate.getTime()) / (24 * 60 * 60 * 1000);
                perdayinterest.setText("Per day interest Rs. " + df.format(diffDays > 0 ? interest / diffDays : 0) + "/-");
                // These are each part's share of the total payment, in percent. Math.abs only
                // changes the shown values when a share comes out negative.
                Double f = (interest * 100) / ((P + interest));
                Double s = (P *100)/((P + interest));
                interestperent.setText(df.format(Math.abs(f)) + "%");
                principleperent.setText(df.format(Math.abs(s)) + "%");
                // Pie entries take the shares cut to whole numbers, so 2.25 becomes 2 and the two
                // slices need not add up to exactly 100.
                pieEntries.add(new PieEntry(Math.abs((int) (double) f), "B"));
                pieEntries.add(new PieEntry(Math.abs((int) (double) s), "A"));
                pieDataSet = new PieDataSet(pieEntries, "");
                pieDataSet.setDrawValues(false);
                pieData = new PieData(pieDataSet);
                // Colors and spacing are set after the data is attached. The second setSliceSpace
                // call overrides the first, leaving a spacing of 5.
                pieChart.setData(pieData);
                pieDataSet.setColors(JOYFUL_COLORS);
                pieDataSet.setSliceSpace(2f);
                pieDataSet.setValueTextColor(Color.WHITE);
                pieDataSet.setValueTextSize(10f);
                pieDataSet.setSliceSpace(5f);
                // Posting lets the layout take in the newly visible card before scrolling to the
                // bottom to show it.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                calculatecardview.setVisibility(View.GONE);
                Toast.makeText(SimpleInterestCalculator.this, "Invalid format", Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){
            e.printStackTrace();
            calculatecardview.setVisibility(View.GONE);
            Toast.makeText(SimpleInterestCalculator.this, "Invalid format", Toast.LENGTH_SHORT).show();
            return;
        }


    }
    /**
     * Hides the soft keyboard of whichever view has focus, and does nothing when no view has
     * focus.
     */
    public  void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * Parses the text as an int and formats it with en-IN grouping between Rs. and /-. Null or
     * empty text, or text that is not a whole number within int range, comes back unchanged.
     */
    public static String getCurencyFormat(String amount) {
        String curencyAmount = "";
        if (!TextUtils.isEmpty(amount)) {
            try {
                NumberFormat numberFormat = NumberFormat.getNumberInstance(new Locale("en", "in"));
                int money = Integer.parseInt(amount);
                curencyAmount = "Rs." + numberFormat.format(money) + "/-";
            } catch (Exception e) {
                e.printStackTrace();
                return amount;
            }
        } else {
            return amount;
        }

        return curencyAmount;
    }
    /**
     * Returns today's date in the same pattern the pickers write; it seeds a picker whose label is
     * still empty.
     */
    public String getCurrentDate() {
       return DateFormat.format("dd,MMM yyyy", new Date()).toString();
    }
    /**
     * Opens a spinner-style picker seeded from the label's current date, or from today when the
     * label is empty. A parse failure leaves the seed at the current time, and updateLabel writes
     * the chosen date back into the label.
     */
    public void datePickerDialog(TextView editText) {
        final TextView fEditText=editText;
        final Calendar mcurrentDate=Calendar.getInstance();
        final SimpleDateFormat sFormat = new SimpleDateFormat("dd,MMM yyyy", Locale.ENGLISH);
        try {
            mcurrentDate.setTime(sFormat.parse((((fEditText.getText().length() != 0)?fEditText.getText():getCurrentDate()).toString())));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DATE);

        DatePickerDialog mDatePicker=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datepicker, int selectedYear,int selectedMonth, int selectedDay) {
                // The picker's month is zero-based like Calendar.MONTH, so it is stored directly.
                mcurrentDate.set(Calendar.YEAR,selectedYear);
                mcurrentDate.set(Calendar.MONTH,selectedMonth);
                mcurrentDate.set(Calendar.DATE,selectedDay);
                updateLabel(mcurrentDate,fEditText);
            }
        }, mYear, mMonth, mDay);

        mDatePicker.getDatePicker().setSpinnersShown(true);
        mDatePicker.getDatePicker().setCalendarViewShown(false);
        mDatePicker.setTitle("Select Date");

        mDatePicker.show();
    }
    /**
     * Formats with Locale.US so the month abbreviation matches what checkDate and
     * calculateInterest parse.
     */
    private  void updateLabel(Calendar myCalendar,TextView editText) {
        String myFormat = "dd,MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        editText.setText(sdf.format(myCalendar.getTime()));
    }
    /**
     * Shows the interstitial when the stored count is a multiple of 3, or requests a new one if
     * none is loaded, then adds one to the count. The check reads with default 1 and the increment
     * with default 0, so calls see 1, 1, 2, 3 and the first show comes on the fourth call.
     */
    public void showAds(){
        if ((preferences.getInt("count", 1) % 3) == 0) {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        }
        editor.putInt("count", preferences.getInt("count", 0) + 1);
        // commit writes the new count synchronously before returning.
        editor.commit();
    }
    /**
     * Adds the slide-out animation to the normal back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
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


}
