/*
 * Binds one row per month of a single year's schedule, given as EmiPojo items. Each row shows the
 * month name, that month's interest, principal and their sum, the balance left, and the share of
 * the loan repaid so far. The share starts from perremain, the percentage repaid before this year,
 * and adds each month's principal as a percentage of loan. Money values go through
 * getCurencyFormat.
 */
package com.info.emicalculator.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.info.emicalculator.R;
import com.info.emicalculator.pojo.EmiPojo;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MonthDetailedSummaryAdapter extends RecyclerView.Adapter<MonthDetailedSummaryAdapter.ViewHolder> {

    Context context;
    ArrayList<EmiPojo> emiPojoArrayList;
    /**
     * The share paid before this year; each row's share is worked out from it on each bind.
     */
    float perremain;
    Double loan;
    /**
     * Pattern ##.## with RoundingMode.DOWN cuts the percentage to at most two decimals without
     * rounding up, e.g. 11.618 shows as 11.61.
     */
    DecimalFormat df;


    /**
     * principle is the full loan amount, the divisor for every percentage; perpaid is the
     * percentage already repaid before the first row.
     */
    public MonthDetailedSummaryAdapter(Context c, ArrayList<EmiPojo> emiarra, Double principle, float perpaid) {
        context = c;
        emiPojoArrayList = emiarra;
        loan = principle;
        perremain = perpaid;
        df = new DecimalFormat("##.##");
        df.setRoundingMode(RoundingMode.DOWN);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.detial_summary_item, null);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    /**
     * Adds the principal of each month up to this row to the share paid before this year, so a
     * row bound again shows the same percentage.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        EmiPojo emiPojo = emiPojoArrayList.get(position);

        // The row layout is the same one YearDetailedSummaryAdapter inflates; this label marks it
        // as a month row.
        holder.duration_label.setText("Month");
        holder.year_value.setText(emiPojo.getMonth());
        //%paid = emi_paid/loan *100

        float paidpercent = perremain;
        // Sums from the first month up to this position on each bind instead of keeping a running
        // value, so the result does not depend on bind order. E.g. loan 100000, perremain 10 and
        // principals 7885 and 7948 give 17.885 then 25.833, shown as 25.83%.
        for (int i = 0; i <= position; i++) {
            paidpercent = paidpercent + (float) ((Integer.parseInt(emiPojoArrayList.get(i).getPrinciple_per_month()) * 100) / loan);
        }
        holder.loan_paid_value.setText("" + df.format(paidpercent) + "%");
        holder.balance_value.setText(getCurencyFormat("" + emiPojo.getBalance_principle()));
        holder.interestperent_value.setText(getCurencyFormat("" + emiPojo.getInterst_per_month()));

        holder.principlepercent_value.setText(getCurencyFormat("" + emiPojo.getPrinciple_per_month()));
        // Interest and principal were rounded separately, so this total can differ from the EMI by
        // one: 1000 + 7885 = 8885 for an EMI of 8884.88.
        holder.totalpayment_value.setText(getCurencyFormat("" + (Integer.parseInt(emiPojo.getInterst_per_month()) + Integer.parseInt(emiPojo.getPrinciple_per_month()))));

    }

    @Override
    public int getItemCount() {
        return emiPojoArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView duration_label, year_value, loan_paid_value, totalpayment_value, principlepercent_value,
                interestperent_value, balance_value;


        public ViewHolder(View v) {
            super(v);

            duration_label = v.findViewById(R.id.duration_label);
            year_value = v.findViewById(R.id.year_value);
            principlepercent_value = v.findViewById(R.id.principlepercent_value);

            interestperent_value = v.findViewById(R.id.interestperent_value);

            totalpayment_value = v.findViewById(R.id.totalpayment_value);

            balance_value = v.findViewById(R.id.balance_value);

            loan_paid_value = v.findViewById(R.id.loan_paid_value);


        }
    }

    /**
     * Parses amount as an int and formats it with en-IN number grouping between "Rs." and "/-"; a
     * null or empty string, or one Integer.parseInt rejects such as "12.5", is returned unchanged.
     */
    public static String getCurencyFormat(String amount) {
        String cureancy = "";
        if (!TextUtils.isEmpty(amount)) {
            try {
                NumberFormat format = NumberFormat.getNumberInstance(new Locale("en", "in"));
                cureancy = "Rs." + format.format(Integer.parseInt(amount)) + "/-";
            } catch (Exception e) {
                e.printStackTrace();
                cureancy = amount;
            }
        } else {
            cureancy = amount;
        }
        return cureancy;
    }
}
