/*
 * Picks a start date and time through the date picker and then the time picker. A day in the past
 * is refused, and a future one is shown on the button.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class StartDateTest {

    @Test
    public void startTimeIsPickedAndOneInThePastRefused() throws Exception {
        try (AppDriver app = new AppDriver(AppDriver.QUIET)) {
            pick(app, LocalDate.now().minusDays(1));
            assertEquals("Selected time cannot be earlier than now", app.toast());

            LocalDate tomorrow = LocalDate.now().plusDays(1);
            pick(app, tomorrow);
            // The button shows the ISO date followed by the picked time.
            assertEquals(tomorrow + " 10:30", app.text(R.id.btn2_dateSelect));
        }
    }

    /** Picks the day and then 10:30 in the two pickers. */
    static void pick(AppDriver app, LocalDate day) {
        app.click(R.id.btn2_dateSelect);
        DatePickerDialog date = (DatePickerDialog) app.dialog();
        // DatePickerDialog months run from 0, hence the minus one.
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        app.press(date, AlertDialog.BUTTON_POSITIVE);
        // The time picker follows once the date is confirmed.
        TimePickerDialog time = (TimePickerDialog) app.dialog();
        time.updateTime(10, 30);
        app.press(time, AlertDialog.BUTTON_POSITIVE);
    }
}
