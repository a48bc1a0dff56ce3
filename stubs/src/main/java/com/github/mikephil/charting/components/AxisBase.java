/*
 * Stand-in for the charting library com.github.mikephil.charting (MPAndroidChart), which no
 * registry here serves: only the members that MainActivity calls. See charts/LineChart.java.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * An axis. The plain chart uses only the bounds set; labels, grid and styling calls do nothing.
 */
public class AxisBase {
    private Float axisMaximum;
    private Float axisMinimum;

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    /**
     * The maximum set, or null when the data decide.
     */
    public Float getAxisMaximum() {
        return axisMaximum;
    }

    /**
     * Returns null when no bound is set, as getAxisMaximum does, whereas the library returns a
     * float computed from the data.
     */
    public Float getAxisMinimum() {
        return axisMinimum;
    }

    public void setTextColor(int color) {
    }

    public void setTextSize(float size) {
    }

    public void setAxisLineColor(int color) {
    }

    public void setLabelCount(int count) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setGranularity(float granularity) {
    }

    public void setGranularityEnabled(boolean enabled) {
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
    }

    /**
     * Ignored; no axis is drawn here either way.
     */
    public void setEnabled(boolean enabled) {
    }
}
