/*
 * Stand-in for the charting library com.github.mikephil.charting (MPAndroidChart), which no
 * registry here serves: only the members that MainActivity calls. See charts/LineChart.java.
 */
package com.github.mikephil.charting.components;

/**
 * The chart's description text; the plain chart does not draw it.
 */
public class Description {
    private String text = "";
    private boolean enabled = true;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Kept but unused when drawing, whereas in the library false hides the description.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }
}
