/*
 * Steps Send Parameter through each precondition it checks in turn: no device, no time sync, no
 * start time, no run info and no leak check. Each is cleared before pressing again, until the run
 * frame goes out. The frame is rebuilt here from tomorrow's date and the picked 10:30. The
 * device's echo must then appear as a run line in the log and on the button.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.icu.util.Calendar;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class SendParameterTest {

    @Test
    public void checksRunInOrderThenTheRunFrameIsSentAndItsReplyShown() throws Exception {
        try (AppDriver app = new AppDriver(AppDriver.QUIET)) {
            app.click(R.id.btn2_setPara);
            assertEquals("No Device", app.toast());
            // The driver starts quiet, so the No Device refusal comes first; a sampler responder
            // is then swapped in for the connection.
            app.responder = AppDriver.SAMPLER;
            app.connect();
            app.click(R.id.btn2_setPara);
            assertEquals("Please sync time frist", app.toast());

            syncTime(app);
            app.click(R.id.btn2_setPara);
            assertEquals("Please Set Start Date And Start Time", app.toast());

            LocalDate tomorrow = LocalDate.now().plusDays(1);
            StartDateTest.pick(app, tomorrow);
            app.click(R.id.btn2_setPara);
            assertEquals("Please Set Run Info First", app.toast());

            setRunInfo(app, "6", "24");
            app.click(R.id.btn2_setPara);
            // No leak check yet: the app offers one instead of sending.
            app.press(app.dialog(), AlertDialog.BUTTON_POSITIVE);
            // Accepting the offer sends Q, and the PASS reply then leads to a QR command before
            // the run can be sent.
            app.command("Q");
            app.reply("QOPASS(-14.5978)-(-14.6000)=   0.0022");
            app.command("QR");

            app.click(R.id.btn2_setPara);
            Calendar day = Calendar.getInstance();
            day.set(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
            // The day of week comes from an ICU Calendar, 1 for Sunday through 7 for Saturday. It
            // sits after the picked date in yyMMdd and before the time 1030.
            String when = tomorrow.format(DateTimeFormatter.ofPattern("yyMMdd")) + day.get(Calendar.DAY_OF_WEEK) + "01" + "1030";
            assertEquals("R" + when + "02400" + "033" + "01" + "147" + "30", app.command("R"));

            app.reply("R(" + when + ")(02400)(033)");
            // java.time numbers Monday as 1, so the table starts with an unused slot.
            String weekday = new String[]{"", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"}[tomorrow.getDayOfWeek().getValue()];
            String info = String.format("Run Time Info: %s 10:30,%s,1440min,3.3mL/min",
                    tomorrow.format(DateTimeFormatter.ofPattern("yy-MM-dd")), weekday);
            app.until("the run in the log", () -> app.text(R.id.txtMessage).contains(info));
            assertEquals("Send Parameter: 3.3mL/min 24.0h", app.text(R.id.btn2_setPara));
        }
    }

    static void syncTime(AppDriver app) {
        app.click(R.id.btn2_setTime);
        String command = app.command("T");
        // Echoes the time frame back in parentheses as the device's reply.
        app.reply("T(" + command.substring(1) + ")");
        app.until("the sync in the log", () -> app.text(R.id.txtMessage).contains("Sync Time Info"));
    }

    static void setRunInfo(AppDriver app, String volume, String hours) {
        app.click(R.id.btn_runTime);
        AlertDialog dialog = app.dialog();
        ((EditText) dialog.findViewById(R.id.editText_volume)).setText(volume);
        ((EditText) dialog.findViewById(R.id.editText_runTime)).setText(hours);
        app.press(dialog, AlertDialog.BUTTON_POSITIVE);
    }
}
