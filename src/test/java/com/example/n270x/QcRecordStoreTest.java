/*
 * Feeds download headers whose second bracket carries an X record, then checks the TakeSample
 * table. There is one row per can number, and a second header for the same can updates that row
 * with the new client instead of adding a row. Start pressure, end pressure and end time are
 * worked out from the record and stored as text.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QcRecordStoreTest {
    /**
     * The %s is the client field, so each header can carry a different client for the same can.
     */
    private static final String RECORD = "X;CAN-42;%s;0001;S7;;north gate;2026-12-16T10:30:00.000Z;120.5;30.25;"
            + "sunny;1.5;2;000000;0000-3;2026-12-16T10:30:00.000Z;1440;005;045;14.70;0;N;0;3.3;005;045;op;note;";

    @Test
    public void qcRecordInAHeaderIsStoredForUploadOncePerCan() throws Exception {
        try (AppDriver app = AppDriver.qualityControl(AppDriver.SAMPLER)) {
            // This static flag is set before any header is fed; ReadDataRulesTest sets the same
            // flag.
            MainActivity.SetIsOverHundred(true);
            app.feed(header("ACME"));
            // sampleRecords lists each stored can as "potNo:value"; the second header for CAN-42
            // must not add a second entry.
            assertEquals("CAN-42:0", AppDriver.sampleRecords());
            app.feed(header("ACME LAB"));
            assertEquals("CAN-42:0", AppDriver.sampleRecords());
            // Try-with-resources closes the cursor and the database after the check.
            try (SQLiteDatabase db = app.main.sqlhelper.getReadableDatabase();
                 Cursor row = db.query("TakeSample", new String[]{"client", "startPressure", "endPressure", "endTime"},
                         null, null, null, null, null)) {
                row.moveToFirst();
                assertEquals("ACME LAB", row.getString(0));
                assertEquals("0.0", row.getString(1));
                assertEquals("-3.0", row.getString(2));
                // The record's 1440 end-time minutes put the end time one day after the start.
                assertEquals("2026-12-17T10:30:00.000Z", row.getString(3));
            }

            // A record with no end-time minutes keeps the defaults, the end time being the start.
            app.feed(header("ACME").replace("CAN-42", "CAN-43").replace(";1440;", ";;"));
            assertEquals("CAN-42:0 CAN-43:0", AppDriver.sampleRecords());
            try (SQLiteDatabase db = app.main.sqlhelper.getReadableDatabase();
                 Cursor row = db.query("TakeSample", new String[]{"startPressure", "endPressure", "endTime"},
                         "potNo = ?", new String[]{"CAN-43"}, null, null, null)) {
                row.moveToFirst();
                // Without end-time minutes, the start pressure is stored as "0" and not as "0.0".
                assertEquals("0", row.getString(0));
                assertEquals("-1.5", row.getString(1));
                assertEquals("2026-12-16T10:30:00.000Z", row.getString(2));
            }
        }
    }

    /**
     * The QC record sits between the pressure bracket and the closing bracket of the header.
     */
    private static String header(String client) {
        return "D312000144031205(-14.6000,-14.5980,0)(" + String.format(RECORD, client) + ")(2026,12,16,3.3)";
    }
}
