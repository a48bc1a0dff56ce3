/*
 * Seeds records straight into storage and checks how the main screen lists and converts them. Each
 * name is listed once, and the later name B sits above A. Pressures are re-expressed in whichever
 * unit is selected when a record is opened or exported, whatever unit the record was stored in.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.RadioButton;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The record list's order, and the units of the chart and the CSV. */
@RunWith(RobolectricTestRunner.class)
public class RecordRulesTest {

    @Test
    public void namesAreListedNewestFirstEachOnce() throws Exception {
        AppDriver.storeRecord("A", "psig", "", 1f, 1f);
        AppDriver.storeRecord("B", "psig", "", 1f, 1f);
        AppDriver.storeRecord("A", "psig", "", 1f, 1f);
        try (AppDriver app = new AppDriver(AppDriver.QUIET)) {
            ListView list = app.main.findViewById(R.id.list_view);
            // A was stored again after B, yet it still appears once and below B.
            assertEquals(2, list.getCount());
            assertEquals("B", list.getItemAtPosition(0));
            assertEquals("A", list.getItemAtPosition(1));
        }
    }

    @Test
    public void chartAndCsvShowPressureInTheUnitChosenNow() throws Exception {
        AppDriver.storeRecord("p-0001", "psig", "x&y", 10f, 3.3f);
        AppDriver.storeRecord("h-0001", "in.Hg", "x&y", 20.3602f, 3.3f);
        mySharedPreference.saveUserInfo(RuntimeEnvironment.getApplication(), "softInfo", "unit", "in.Hg");
        try (AppDriver app = new AppDriver(AppDriver.QUIET)) {
            app.page(R.id.navigation_dashboard);
            ListView list = app.main.findViewById(R.id.list_view);
            // Position 1 is p-0001, stored first at 10 psig, so with in.Hg chosen it charts as
            // 20.3602.
            list.performItemClick(null, 1, 1);
            assertEquals(20.3602f, pressure(app), 1e-4);
            // Index 5 is the first data row. It follows the two header lines from x&y, the
            // DeviceId line, a blank line and the column header at index 4.
            assertEquals("0,20.3602,3.3", share(app, "p-0001").get(5));

            ((RadioButton) app.main.findViewById(R.id.radiopsig)).setChecked(true);
            // Position 0 is h-0001, stored at 20.3602 in.Hg, which converts back to 10 psig once
            // psig is checked.
            list.performItemClick(null, 0, 0);
            assertEquals(10f, pressure(app), 1e-4);
            List<String> csv = share(app, "h-0001");
            assertEquals("Time(min),Pressure(psig),Flow Rate(mL/min)", csv.get(4));
            assertEquals("0,10.0000,3.3", csv.get(5));
        }
    }

    private static float pressure(AppDriver app) {
        LineChart chart = app.main.findViewById(R.id.Mchart);
        return chart.getData().getDataSetByIndex(0).getValues().get(0).getY();
    }

    private static List<String> share(AppDriver app, String name) throws Exception {
        app.click(R.id.btnShare);
        return Files.readAllLines(new File(app.main.getFilesDir(), name + ".csv").toPath());
    }
}
