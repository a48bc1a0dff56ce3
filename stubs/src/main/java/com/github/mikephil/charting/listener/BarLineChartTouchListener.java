/*
 * Stand-in for the charting library com.github.mikephil.charting (MPAndroidChart), which no
 * registry here serves: only the members that MainActivity calls. See charts/LineChart.java.
 */
package com.github.mikephil.charting.listener;

/**
 * The plain chart has no touch gestures, so there is no fling to stop.
 */
public class BarLineChartTouchListener {

    public void stopDeceleration() {
    }
}
