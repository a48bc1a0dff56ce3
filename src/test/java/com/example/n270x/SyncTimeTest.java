/*
 * Checks the time sync frame and its reply. The frame carries the ICU day of week and the hour and
 * minute. The reply is logged and clears the sync check of Send Parameter.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;

import android.icu.util.Calendar;
import android.icu.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncTimeTest {

    @Test
    public void syncTimeSendsWeekdayAndTimeAndLogsTheReply() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.connect();
            app.click(R.id.btn2_setPara);
            assertEquals("Please sync time frist", app.toast());

            app.click(R.id.btn2_setTime);
            String command = app.command("T");
            Calendar now = Calendar.getInstance();
            assertEquals(String.format("T%d%02d%02d", now.get(Calendar.DAY_OF_WEEK),
                    now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)), command);

            // Day 2 is Monday in ICU numbering, so 21530 is logged as 15:30, Mon.
            app.reply("T(21530)");
            app.until("the sync in the log", () -> app.text(R.id.txtMessage).contains("Sync Time Info:15:30,Mon"));
            app.click(R.id.btn2_setPara);
            assertEquals("Please Set Start Date And Start Time", app.toast());

            // A zone half an hour off the whole hours.
            TimeZone india = TimeZone.getTimeZone("Asia/Kolkata");
            // Both the ICU and the java.util default zones are changed, so the app's clock and the
            // expected one agree on the +5:30 offset.
            TimeZone.setDefault(india);
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
            app.click(R.id.btn2_setTime);
            now = Calendar.getInstance(india);
            assertEquals(String.format("T%d%02d%02d", now.get(Calendar.DAY_OF_WEEK),
                    now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)), app.command("T"));
        }
    }
}
