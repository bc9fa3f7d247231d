// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves.
package com.github.mikephil.charting.data;

/**
 * What a pie chart shows: one data set, or nothing once its values are cleared.
 */
public class PieData {
    public PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void clearValues() {
        dataSet = null;
    }
}
