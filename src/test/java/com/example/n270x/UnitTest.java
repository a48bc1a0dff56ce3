/*
 * Drives MainActivity through AppDriver to check the pressure unit. Ticking the in.Hg radio button
 * sets GetUnit and the chart legend's first label, and a second AppDriver start restores both, so
 * the choice outlives the activity. A unit saved as "InHg" under softInfo/unit is read at start as
 * in.Hg.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnitTest {

    @Test
    public void chosenUnitRelabelsTheChartAndIsKeptForTheNextStart() throws Exception {
        try (AppDriver app = new AppDriver(AppDriver.QUIET)) {
            ((RadioButton) app.main.findViewById(R.id.radioInHg)).setChecked(true);
            assertEquals("in.Hg", MainActivity.GetUnit());
            assertEquals("Pressure(in.Hg)", ((LineChart) app.main.findViewById(R.id.Mchart)).getLegend().getEntries()[0].label);
        }
        // Resetting the static field between starts shows that the second start takes the unit
        // from what was saved, not from what _softUnit holds.
        MainActivity._softUnit = "psig";
        try (AppDriver app = new AppDriver(AppDriver.QUIET)) {
            assertTrue(((RadioButton) app.main.findViewById(R.id.radioInHg)).isChecked());
            assertEquals("in.Hg", MainActivity.GetUnit());
            assertEquals("Pressure(in.Hg)", ((LineChart) app.main.findViewById(R.id.Mchart)).getLegend().getEntries()[0].label);
        }
    }

    @Test
    public void olderSpellingOfTheUnitIsReadAsInHg() throws Exception {
        mySharedPreference.saveUserInfo(RuntimeEnvironment.getApplication(), "softInfo", "unit", "InHg");
        try (AppDriver app = new AppDriver(AppDriver.QUIET)) {
            assertEquals("in.Hg", MainActivity.GetUnit());
            assertTrue(((RadioButton) app.main.findViewById(R.id.radioInHg)).isChecked());
        }
    }
}
