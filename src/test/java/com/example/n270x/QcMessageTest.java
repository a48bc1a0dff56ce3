/*
 * Runs the quality-control flow against the responding sampler, using helpers shared with other
 * test classes. A simulated GPS fix supplies the coordinates, the time is synced, tomorrow is
 * picked as the start date and the run info is set. Send Parameter is refused until the
 * sample-number dialog is filled, and filling it sends H. A second Send Parameter sends the X
 * record, and the X(OK) reply makes the app send R.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class QcMessageTest {

    @Test
    public void qcRecordGoesOutAsXAndItsReplySendsTheRun() throws Exception {
        try (AppDriver app = AppDriver.qualityControl(AppDriver.SAMPLER)) {
            app.connect();
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.25);
            fix.setLongitude(120.5);
            fix.setTime(System.currentTimeMillis());
            // The fix goes through the shadow LocationManager, and idling delivers it to the app's
            // listener; the X record later lists the longitude before the latitude.
            shadowOf((LocationManager) app.main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idle();

            SendParameterTest.syncTime(app);
            LocalDate tomorrow = LocalDate.now().plusDays(1);
            StartDateTest.pick(app, tomorrow);
            SendParameterTest.setRunInfo(app, "6", "24");
            // The leak-check flag is set through its static setter instead of a leak-check
            // exchange.
            MainActivity.SetIsLeckCheck(true);
            app.click(R.id.btn2_setPara);
            assertEquals("Please set QC Info frist by set sample No.", app.toast());

            app.click(R.id.btn_SN);
            AlertDialog dialog = app.dialog();
            ((EditText) dialog.findViewById(R.id.editText_potNo)).setText("CAN-42");
            ((EditText) dialog.findViewById(R.id.editText_SampleNo)).setText("S7");
            // Number fields take one typed character at a time.
            for (char c : "1.50".toCharArray()) {
                ((EditText) dialog.findViewById(R.id.editText_height)).append(String.valueOf(c));
            }
            ((EditText) dialog.findViewById(R.id.editText_temp)).setText("5");
            app.press(dialog, AlertDialog.BUTTON_POSITIVE);
            // The H frame is H, the sample number and '#'.
            assertEquals("HS7#", app.command("H"));

            app.click(R.id.btn2_setPara);
                        // Tomorrow's date at 10:30 UTC, in ISO form, appears twice in the X
                        // record.
                        String start = tomorrow + "T10:30:00.000Z";
            // Empty fields take their defaults; temperatures are padded to three digits.
            assertEquals("X;CAN-42;;0001;S7;;;" + start + ";120.5;30.25;;1.5;2;000000;0000-3;" + start
                    + ";00000;005;000;14.70;0;;0;3.3;005;000;;;", app.command("X"));

            app.reply("X(OK)");
            // By the frame form in PurgeTest, 02400 is the 24-hour run set above, following the
            // 1030 start time.
            assertTrue(app.command("R").endsWith("1030" + "02400" + "033" + "01" + "147" + "30"));
        }
    }
}
