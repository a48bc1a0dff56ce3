/*
 * Stand-in for the charting library com.github.mikephil.charting (MPAndroidChart), which no
 * registry here serves: only the members that MainActivity calls. See charts/LineChart.java.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Labels x by position: x 2 shows the third label; an x with no label shows "".
 */
public class IndexAxisValueFormatter implements IAxisValueFormatter {
    private final List<String> values;

    public IndexAxisValueFormatter(Collection<String> values) {
        this.values = new ArrayList<>(values);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Here 1.6 shows label 2; MPAndroidChart gives "" when rounding and truncating disagree.
        int index = Math.round(value);
        return index >= 0 && index < values.size() ? values.get(index) : "";
    }
}
