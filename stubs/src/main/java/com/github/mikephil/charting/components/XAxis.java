/*
 * Stand-in for the charting library com.github.mikephil.charting (MPAndroidChart), which no
 * registry here serves: only the members that MainActivity calls. See charts/LineChart.java.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * Ignored here; MPAndroidChart rotates the x labels by this angle.
     */
    public void setLabelRotationAngle(float angle) {
    }

    public void setPosition(XAxisPosition position) {
    }
}
