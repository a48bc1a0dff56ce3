/*
 * Checks the default run info flow on a connected app. The dialog refuses an empty volume, then
 * turns 6 L over 24 h into a flow that is shown on the button and stored in MainActivity's static
 * strings.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunInfoTest {

    @Test
    public void flowIsWorkedOutFromVolumeAndRunTime() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.connect();
            app.click(R.id.btn_runTime);
            AlertDialog dialog = app.dialog();
            ((EditText) dialog.findViewById(R.id.editText_runTime)).setText("24");
            // After this refusal the same dialog is filled in and pressed again.
            app.press(dialog, AlertDialog.BUTTON_POSITIVE);
            assertEquals("Volume not allow null", app.toast());

            // 6 L over 24 h at sea level down to -3 psig.
            ((EditText) dialog.findViewById(R.id.editText_volume)).setText("6");
            app.press(dialog, AlertDialog.BUTTON_POSITIVE);
            assertEquals("Run Info 3.3mL/min 24.0h", app.text(R.id.btn_runTime).trim());
            assertEquals("033", MainActivity.GetRunFlow());
            // A run time of 24 h is sent as 024 hours and 00 minutes, in five digits.
            assertEquals("02400", MainActivity.GetRunTime());
        }
    }
}
