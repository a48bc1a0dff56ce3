/*
 * Exercises the run info dialog in its two modes. By default the app works out a flow from volume,
 * run time, elevation and end pressure; with the custom box checked it takes flow and hours as
 * typed. Results land on the Run Info button and in MainActivity's static run flow and run time
 * strings, whose digit count follows the over-hundred flag. The limits on time and flow shift with
 * the version-reply flag, the over-hundred flag and the HF app type, each set through static
 * setters before the step.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** The run info dialog's flow calculation, its custom values and its limits. */
@RunWith(RobolectricTestRunner.class)
public class RunInfoRulesTest {

    @Test
    public void flowFollowsElevationAndEndPressureAndCustomRunTimeTakesTheDeviceWidth() throws Exception {
        try (AppDriver app = connected()) {
            AlertDialog dialog = open(app);
            ((Spinner) dialog.findViewById(R.id.spinnerElevator)).setSelection(2);
            ((Spinner) dialog.findViewById(R.id.spinnerEndPress)).setSelection(1);
            // 1000 m and -2 psig: 6 L over 24 h, on a phone whose numbers have a decimal comma.
            Locale locale = Locale.getDefault();
            // The entries still parse under a decimal-comma locale. The old locale is put back in
            // finally, so a failure cannot leave it set for later tests.
            Locale.setDefault(Locale.GERMANY);
            try {
                enter(app, dialog, R.id.editText_volume, "6", R.id.editText_runTime, "24");
            } finally {
                Locale.setDefault(locale);
            }
            assertEquals("Run Info 3.1mL/min 24.0h", app.text(R.id.btn_runTime).trim());
            // The flow string is tenths of mL/min in three digits, so 3.1 becomes 031.
            assertEquals("031", MainActivity.GetRunFlow());

            MainActivity.SetIsOverHundred(false);
            custom(app, "12.3", "1.5");
            assertEquals("123", MainActivity.GetRunFlow());
            // Custom 1.5 h is sent as hours and minutes, 01 and 30, in four digits without the
            // over-hundred flag and five with it.
            assertEquals("0130", MainActivity.GetRunTime());
            MainActivity.SetIsOverHundred(true);
            custom(app, "12.3", "1.5");
            assertEquals("00130", MainActivity.GetRunTime());
        }
    }

    @Test
    public void runTimeAndFlowLimits() throws Exception {
        try (AppDriver app = connected()) {
            AlertDialog dialog = open(app);
            enter(app, dialog, R.id.editText_volume, "6", R.id.editText_runTime, ".");
            assertEquals("Input error", app.toast());
            // Before the version reply the limit is 24 hours.
            enter(app, dialog, R.id.editText_volume, "6", R.id.editText_runTime, "24.1");
            assertEquals("Time value over 24.1 or input error", app.toast());
            MainActivity.SetSendVersionFlag(false);
            MainActivity.SetIsOverHundred(false);
            enter(app, dialog, R.id.editText_volume, "6", R.id.editText_runTime, "36.1");
            assertEquals("Time value over 36.1 or input error", app.toast());
            enter(app, dialog, R.id.editText_volume, "1000", R.id.editText_runTime, "1");
            // 1000 L in one hour is far above the 50 mL/min limit.
            assertEquals("Flow value over 50.0 or input error", app.toast());
            // The worked-out flow is not kept, so Send Parameter asks for run info.
            assertEquals("000", MainActivity.GetRunFlow());
            MainActivity.SetIsOverHundred(true);
            enter(app, dialog, R.id.editText_volume, "6", R.id.editText_runTime, "100");
            // With the over-hundred flag, 100 h is accepted, and 6 L over 100 h shows as 0.8
            // mL/min.
            assertEquals("Run Info 0.8mL/min 100.0h", app.text(R.id.btn_runTime).trim());

            custom(app, "60", "2");
            assertEquals("Flow value over 50.0 or input error", app.toast());
            custom(app, ".", "2");
            assertEquals("Input error", app.toast());
            MainActivity.SetAppType("HF");
            // The HF app type lifts the 50 mL/min custom flow limit that refused 60 above.
            custom(app, "60", "2");
            assertEquals("Run Info 60.0mL/min 2.0h", app.text(R.id.btn_runTime).trim());
        }
    }

    private static AppDriver connected() throws Exception {
        AppDriver app = new AppDriver(AppDriver.QUIET);
        // Marks the app connected through the static setters, so the run info dialog opens without
        // a device exchange.
        MainActivity.SetConnectFlag(true);
        MainActivity.SetConnectCount(100);
        return app;
    }

    private static AlertDialog open(AppDriver app) {
        app.click(R.id.btn_runTime);
        return app.dialog();
    }

    private static void enter(AppDriver app, AlertDialog dialog, int first, String firstText, int second, String secondText) {
        ((EditText) dialog.findViewById(first)).setText(firstText);
        ((EditText) dialog.findViewById(second)).setText(secondText);
        app.press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    private static void custom(AppDriver app, String flow, String hours) {
        AlertDialog dialog = open(app);
        ((CheckBox) dialog.findViewById(R.id.cb_custom)).setChecked(true);
        enter(app, dialog, R.id.editText_flow, flow, R.id.editText_runTime_new, hours);
    }
}
