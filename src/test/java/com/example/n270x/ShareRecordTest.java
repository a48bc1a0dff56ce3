/*
 * Shares the selected record as a CSV. Without a selection the app refuses. Otherwise it writes
 * the file into app storage and offers it through a chooser that wraps a text/csv send intent with
 * a file-provider URI. The file holds the record's header lines, the device ID, a blank line, the
 * column header and one row per sample.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareRecordTest {

    @Test
    public void selectedRecordIsOfferedAsCsv() throws Exception {
        AppDriver.storeRecord("run0-S1-0006", "psig", null, -14.6f, 3.3f);
        AppDriver.storeRecord("run1-S1-0007", "psig", "Leak Check Result,Pass&Sample Date,2026-12-16 12:05",
                -14.6f, 3.3f, -12.1f, 3.25f);
        try (AppDriver app = new AppDriver(AppDriver.QUIET)) {
            app.page(R.id.navigation_dashboard);
            app.click(R.id.btnShare);
            assertEquals("Please Select Record First", app.toast());

            ((ListView) app.main.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
            app.click(R.id.btnShare);
            Intent chooser = shadowOf(app.main).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("text/csv", send.getType());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The file name is the record name plus .csv, under the provider's csv path.
            assertEquals("content://com.example.n270x.fileprovider/csv/run1-S1-0007.csv", uri.toString());

            File csv = new File(app.main.getFilesDir(), "run1-S1-0007.csv");
            // The second sample is written at 5 minutes, with pressures to four decimals and flows
            // as stored.
            assertEquals(Arrays.asList("Leak Check Result,Pass", "Sample Date,2026-12-16 12:05",
                    "DeviceId," + MainActivity.GetSysID(), "", "Time(min),Pressure(psig),Flow Rate(mL/min)",
                    "0,-14.6000,3.3", "5,-12.1000,3.25"), Files.readAllLines(csv.toPath()));

            // A record that ends in a data row, with no header row, is shared without header lines.
            ((ListView) app.main.findViewById(R.id.list_view)).performItemClick(null, 1, 1);
            app.click(R.id.btnShare);
            // The DeviceId line follows the ID that MainActivity currently holds.
            assertEquals(Arrays.asList("DeviceId," + MainActivity.GetSysID(), "",
                    "Time(min),Pressure(psig),Flow Rate(mL/min)", "0,-14.6000,3.3"),
                    Files.readAllLines(new File(app.main.getFilesDir(), "run0-S1-0006.csv").toPath()));
        }
    }
}
