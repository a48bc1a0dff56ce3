/*
 * Stand-in for the charting library com.github.mikephil.charting (MPAndroidChart), which no
 * registry here serves: only the members that MainActivity calls. See charts/LineChart.java.
 */
package com.github.mikephil.charting.components;

/**
 * Fields start as null or zero here, unlike MPAndroidChart's own defaults.
 */
public class LegendEntry {
    public String label;
    public Legend.LegendForm form;
    public float formSize;
    public float formLineWidth;
    public int formColor;
}
