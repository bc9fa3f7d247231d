// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves.
package com.github.mikephil.charting.components;

/**
 * The chart's legend; this stand-in draws none, so only the switch is kept.
 */
public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
