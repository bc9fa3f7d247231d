/*
 * Binds one row per year from the list YearDetailedSummary builds. Each entry's data string is a
 * JSON array of that year's month rows, which onBindViewHolder parses to total the interest and
 * principal and to find the year-end balance. The repaid percentage comes from the entry's
 * cumulative total_principle against loan. Tapping a row opens MonthDetailedSummary with that
 * year's JSON, the loan amount and the percentage repaid before the year. The rows list is a
 * static field, so every instance shares it and each construction replaces it.
 */
package com.info.emicalculator.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.info.emicalculator.MonthDetailedSummary;
import com.info.emicalculator.MyApplication;
import com.info.emicalculator.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class YearDetailedSummaryAdapter extends RecyclerView.Adapter<YearDetailedSummaryAdapter.ViewHolder> {

    Context context;
    static ArrayList<HashMap<String, String>> hashMapArrayList;
    /**
     * Full loan amount; it is unboxed in each percentage division, so it must not be null.
     */
    Double loan;
    DecimalFormat df;

    public YearDetailedSummaryAdapter(Context c, ArrayList<HashMap<String, String>> hashMap, Double principle) {
        context = c;
        hashMapArrayList = hashMap;
        loan = principle;
        df = new DecimalFormat("##.##");
        df.setRoundingMode(RoundingMode.DOWN);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.detial_summary_item, null);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.year_value.setText(hashMapArrayList.get(position).get("year"));
        Drawable img = context.getResources().getDrawable(R.mipmap.next);
        holder.year_value.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);

        try {

            JSONArray jsonArray = new JSONArray(hashMapArrayList.get(position).get("data"));
            int int_total = 0;
            int principle_total = 0;
            int balance_total = 0;
            // Interest and principal are summed over the months, but balance is overwritten each
            // time, so it ends as the last month's balance, the amount still owed at year end.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int_total = int_total + Integer.parseInt(jsonObject.getString("interst_per_month"));
                principle_total = principle_total + Integer.parseInt(jsonObject.getString("principle_per_month"));
                balance_total = Integer.parseInt(jsonObject.getString("balance_principle"));

            }
            float paid_continous = 0;
            // total_principle is cumulative from the first month, so this is the share repaid by
            // the end of this year, not within it: e.g. 11000 of 100000 gives 11%.
            paid_continous = (float) ((Integer.parseInt(hashMapArrayList.get(position).get("total_principle")) * 100) / loan);

            holder.loan_paid_value.setText("" + df.format(paid_continous) + "%");
            holder.balance_value.setText(getCurencyFormat("" + balance_total));
            holder.interestperent_value.setText(getCurencyFormat("" + int_total));

            holder.principlepercent_value.setText(getCurencyFormat("" + principle_total));
            holder.totalpayment_value.setText(getCurencyFormat("" + (int_total + principle_total)));

            // Set inside the try, so a row whose data fails to parse gets no new click listener in
            // this bind.
            holder.yearLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MonthDetailedSummary.class);
                    intent.putExtra("priniciple", loan);
                    intent.putExtra("data", hashMapArrayList.get(position).get("data"));
                    intent.putExtra("year", hashMapArrayList.get(position).get("year"));
                    // The first year has nothing repaid before it; later years pass the previous
                    // entry's cumulative percentage, which is the share repaid before this year.
                    if(position==0){
                        intent.putExtra("perremain", 0.0);
                    }else{
                        float pertotal = (float) ((Integer.parseInt(hashMapArrayList.get(position-1).get("total_principle")) * 100) / loan);
                        intent.putExtra("perremain", pertotal);
                    }

                    // context must be an Activity for the cast after this call;
                    // YearDetailedSummary passes itself.
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
                    MyApplication.getInstance().showAds();
                }
            });

        } catch (Exception e) {
            // Any JSON or number parse failure is printed, and the row keeps only the year text
            // and icon set in this bind.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return hashMapArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView year_value, loan_paid_value, totalpayment_value, principlepercent_value,
                interestperent_value, balance_value;

        /**
         * Container of the row; onBindViewHolder attaches the year's click listener to it.
         */
        public LinearLayout yearLL;

        public ViewHolder(View v) {
            super(v);


            year_value = v.findViewById(R.id.year_value);
            principlepercent_value = v.findViewById(R.id.principlepercent_value);

            interestperent_value = v.findViewById(R.id.interestperent_value);

            totalpayment_value = v.findViewById(R.id.totalpayment_value);

            balance_value = v.findViewById(R.id.balance_value);

            loan_paid_value = v.findViewById(R.id.loan_paid_value);

            yearLL = v.findViewById(R.id.yearLL);

        }
    }

    /**
     * Same conversion as MonthDetailedSummaryAdapter.getCurencyFormat: int amounts get en-IN
     * grouping between "Rs." and "/-", and anything else is returned as given.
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
