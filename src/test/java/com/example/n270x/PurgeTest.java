/*
 * Confirms Purge on the settings page and checks that it sends two commands in order. T goes out
 * at once, and R only goes out once the main looper's clock moves two seconds. The R frame must
 * carry today's date and weekday.
 */
package com.example.n270x;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.icu.util.Calendar;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PurgeTest {

    @Test
    public void purgeSyncsTimeThenSendsThePurgeRunTwoSecondsLater() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.connect();
            app.page(R.id.navigation_more);
            app.click(R.id.bt_purgeSystem);
            app.press(app.dialog(), AlertDialog.BUTTON_POSITIVE);
            app.command("T");
            // R is posted with a delay, so it must not have gone out yet.
            assertFalse(app.sent("R"));

            // idleFor moves Robolectric's main-looper clock forward, which runs the delayed send
            // of R.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            String frame = app.command("R");
            Calendar today = Calendar.getInstance();
            today.setTime(new Date());
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Saturday adds "7" after
            // the yyMMdd date.
            String date = new SimpleDateFormat("yyMMdd").format(new Date()) + today.get(Calendar.DAY_OF_WEEK);
            // Date and weekday, "00", the time, 72 hours at 50.0 mL/min.
            assertTrue(frame, frame.matches("R" + date + "00\\d{4}07200" + "500" + "0100000"));
        }
    }
}
