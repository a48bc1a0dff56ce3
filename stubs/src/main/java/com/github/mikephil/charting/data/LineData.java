/*
 * Stand-in for the charting library com.github.mikephil.charting (MPAndroidChart), which no
 * registry here serves: only the members that MainActivity calls. See charts/LineChart.java.
 */
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

/**
 * The data sets of a chart, in the order given.
 */
public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    /**
     * An index out of range throws here, where MPAndroidChart returns null.
     */
    public LineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /**
     * Nothing is cached, so there is nothing to recompute.
     */
    public void notifyDataChanged() {
    }

    /**
     * Ignored here, unlike MPAndroidChart.
     */
    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }
}
