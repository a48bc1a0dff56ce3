/*
 * Sets the connection state through MainActivity's static setters so ReadData runs without a live
 * link. The test then reads three named runs through the read dialog, each starting with
 * ReadDataTest.HEADER. After each run it counts the rows stored under the name with "-" added.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** ReadData: the interval, the bracketed and plain sample forms, and the end of a transfer. */
@RunWith(RobolectricTestRunner.class)
public class ReadDataRulesTest {

    @Test
    public void samplesInEitherFormEndByIndexOrByCount() throws Exception {
        try (AppDriver app = new AppDriver(AppDriver.QUIET)) {
            // These static flags stay set for the rest of the JVM, so they are set directly before
            // any read.
            MainActivity.SetConnectFlag(true);
            MainActivity.SetConnectCount(1000);
            MainActivity.SetIsOverHundred(true);
            MainActivity.SetOldVersion(false);

            // Bracketed, a two-digit interval before '#', ended by the index reaching the count.
            read(app, "r1", "E(-14.6000)(3.30)(002)(000)10#", "E(-13.6000)(3.20)(002)(001)10#",
                    "E(0.0000)(0.00)(002)(002)10#");
            // Rows are looked up with the "r1-" prefix, and the interval before '#' becomes each
            // row's time.
            List<myRecord> rows = app.main.GetNeedDbDataByName("r1-");
            assertEquals(3, rows.size());
            assertEquals("10", rows.get(1).time);
            assertEquals(-13.6f, rows.get(1).pressure, 1e-4);
            assertEquals(3.2f, rows.get(1).flow, 1e-4);

            // Plain, a one-digit interval after the count, ended by the count of samples read.
            read(app, "r2", "E-14.6000F3.30S0025", "E-13.6000F3.30S0025", "E0.0000F0.00S0025");
            rows = app.main.GetNeedDbDataByName("r2-");
            assertEquals(3, rows.size());
            // The plain form's one-digit interval after the count becomes the time.
            assertEquals("5", rows.get(1).time);

            // A single-sample run answers index 0 again once its sample is read.
            read(app, "r3", "E(-14.6000)(3.30)(001)(000)5", "E(-14.6000)(3.30)(001)(000)5");
            // The repeated index 000 is stored as a second sample rather than ending the transfer,
            // which gives 2 rows.
            assertEquals(2, app.main.GetNeedDbDataByName("r3-").size());
        }
    }

    /**
     * Each read clicks Read Data, names the run, confirms, feeds the header and then the samples
     * in order.
     */
    private static void read(AppDriver app, String name, String... samples) {
        app.click(R.id.newData1);
        AlertDialog dialog = app.dialog();
        ((EditText) dialog.findViewById(R.id.editText_name)).setText(name);
        app.press(dialog, AlertDialog.BUTTON_POSITIVE);
        app.feed(ReadDataTest.HEADER);
        for (String sample : samples) {
            app.feed(sample);
        }
    }
}
