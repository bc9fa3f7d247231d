// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves.
package com.github.mikephil.charting.components;

/**
 * The chart's description text; this stand-in draws none.
 */
public class Description {
    /** This stand-in never draws it, so there is nothing to switch. */
    public void setEnabled(boolean enabled) {
    }
}
