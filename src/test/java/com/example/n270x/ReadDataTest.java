/*
 * Drives a full read of a stored run from a connected sampler. A scripted responder answers the D
 * request with a header and each E request with one sample. The test then checks the list entry,
 * the header lines, the chart and the database rows that the read leaves behind. The name dialog
 * refuses an empty name, and a second read under the same name is refused as a duplicate.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class ReadDataTest {
    static final String HEADER = "D312000144031205(-14.6000,-14.5980,0)()(2026,12,16,3.3)";

    @Test
    public void storedRunIsReadSampleBySampleAndKept() throws Exception {
        // The heartbeat asks again for the sample awaited; each is answered once, as the app has
        // no guard against a second end of the transfer.
        Set<String> answered = ConcurrentHashMap.newKeySet();
        // Replies by command prefix. D gets the header. E gets the sample whose number follows the
        // letter, or null once that number has been answered. Anything else falls through to
        // SAMPLER.
        try (AppDriver app = new AppDriver(command -> command.startsWith("D") ? HEADER
                : command.startsWith("E") ? (answered.add(command) ? sample(Integer.parseInt(command.substring(1))) : null)
                : AppDriver.SAMPLER.apply(command))) {
            app.connect();
            app.page(R.id.navigation_dashboard);
            app.click(R.id.newData1);
            app.press(app.dialog(), AlertDialog.BUTTON_POSITIVE);
            assertEquals("Please Input Name", app.toast());
            name(app, "run1");

            ListView list = app.main.findViewById(R.id.list_view);
            app.until("the record in the list", () -> list.getCount() == 1);
            assertEquals("run1-0001", list.getItemAtPosition(0));
            assertEquals("Total Data Number : 1", app.text(R.id.totalNum1));
            assertEquals("--run1-0001", app.text(R.id.selectRecrodName));
            // The pass line is built from the header's first two values: -14.6000 minus -14.5980
            // gives -0.0020.
            assertEquals("Leak Check Result,Pass[(-14.6000)-(-14.5980)=-0.0020]", app.text(R.id.tv_ReadMessage));
            assertEquals("Sample Date,2026-12-16 12:05", app.text(R.id.tv_ReadMessage2));
            assertEquals("Running Time, (24 Hours 0 Minutes)", app.text(R.id.tv_ReadMessage3));
            LineChart chart = app.main.findViewById(R.id.Mchart);
            // Only the four samples are charted, while the table below also holds the header row.
            assertEquals(4, chart.getData().getDataSetByIndex(0).getValues().size());
            try (SQLiteDatabase db = app.main.sqlhelper.getReadableDatabase()) {
                // Four samples and the row that carries the header.
                assertEquals(5, android.database.DatabaseUtils.queryNumEntries(db, "dataRecord", "name=?",
                        new String[]{"run1-0001"}));
            }

            name(app, "run1");
            assertEquals("Already Exist Record:run1-0001", app.toast());
        }
    }

    static String sample(int n) {
        // For n = 2 this gives E(-12.6000)(3.30)(004)(002)5, so each sample's pressure rises by
        // one from -14.6.
        return String.format("E(%.4f)(3.30)(004)(%03d)5", -14.6 + n, n);
    }

    private static void name(AppDriver app, String name) {
        app.click(R.id.newData1);
        AlertDialog dialog = app.dialog();
        ((EditText) dialog.findViewById(R.id.editText_name)).setText(name);
        app.press(dialog, AlertDialog.BUTTON_POSITIVE);
    }
}
