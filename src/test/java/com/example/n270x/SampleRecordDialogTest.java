/*
 * Walks the quality-control sample record dialog. A bad height is refused, and a missing scanned
 * code is asked for. Two QR scans then fill the can and sample number fields through the capture
 * activity's result. The positive button then sends the sample number as an H command and closes
 * the dialog. The scan helper taps the field's trailing icon, checks the capture request the
 * activity starts and hands back the scanned text.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class SampleRecordDialogTest {

    @Test
    public void recordNeedsNumbersAndACanNumberThenSendsTheSampleNumber() throws Exception {
        try (AppDriver app = AppDriver.qualityControl(AppDriver.SAMPLER)) {
            app.connect();
            app.click(R.id.btn_SN);
            AlertDialog dialog = app.dialog();
            // A temperature below zero, entered whole as a paste does.
            EditText temperature = dialog.findViewById(R.id.editText_temp);
            temperature.setText("-5.5");
            assertEquals("-5.5", temperature.getText().toString());
            ((EditText) dialog.findViewById(R.id.editText_height)).setText(".");
            app.press(dialog, AlertDialog.BUTTON_POSITIVE);
            assertEquals("Invaild input:Sampling Height(m):", app.toast());
            ((EditText) dialog.findViewById(R.id.editText_height)).setText("");
            app.press(dialog, AlertDialog.BUTTON_POSITIVE);
            // Emptying the height clears that error, so the next refusal is for the missing scan.
            assertEquals("Please Scan QRCode", app.toast());

            scan(app, dialog.findViewById(R.id.editText_potNo), "LAB#CAN-42");
            // The scanned LAB#CAN-42 fills the field as CAN-42, dropping the text up to the #.
            assertEquals("CAN-42", ((EditText) dialog.findViewById(R.id.editText_potNo)).getText().toString());
            scan(app, dialog.findViewById(R.id.editText_SampleNo), "S#7");
            app.press(dialog, AlertDialog.BUTTON_POSITIVE);
            // The sample code S#7 is sent with its # as $ and a closing #.
            assertEquals("HS$7#", app.command("H"));
            assertFalse(dialog.getWindow().getDecorView().isAttachedToWindow());
        }
    }

    /** Taps the scan icon at the end of the field, and the scanner returns the code read. */
    private static void scan(AppDriver app, EditText field, String code) {
        // The up event lands 10 px inside the field's right edge, where the scan icon sits.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.getWidth() - 10, 10, 0));
        ShadowActivity.IntentForResult scanner = shadowOf(app.main).getNextStartedActivityForResult();
        assertEquals(CustomCaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        assertEquals(IntentIntegrator.REQUEST_CODE, scanner.requestCode);
        shadowOf(app.main).receiveResult(scanner.intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, code));
        // Runs the queued main-thread work so the result reaches the dialog field before the
        // caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
