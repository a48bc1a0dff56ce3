/*
 * Checks the host dialog opened by the Setting Host button. Positive is refused with a toast while
 * the port is blank, and the dialog stays open. Once both fields are filled, Positive saves them
 * and closes the dialog. Reopening shows the saved host and port.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostSettingTest {

    @Test
    public void hostAndPortAreBothNeededAndSaved() throws Exception {
        try (AppDriver app = new AppDriver(AppDriver.QUIET)) {
            app.click(R.id.bt_SettingHost);
            AlertDialog dialog = app.dialog();
            ((EditText) dialog.findViewById(R.id.editText_Host)).setText("127.0.0.1");
            app.press(dialog, AlertDialog.BUTTON_POSITIVE);
            assertEquals("Please Input IP And Port", app.toast());
            // The decor view is still attached, so the Positive press did not dismiss the dialog
            // on bad input.
            assertTrue(dialog.getWindow().getDecorView().isAttachedToWindow());

            ((EditText) dialog.findViewById(R.id.editText_Port)).setText("8080");
            app.press(dialog, AlertDialog.BUTTON_POSITIVE);
            assertEquals("Setting Success", app.toast());
            // The decor view is now detached, so the dialog was dismissed after saving.
            assertFalse(dialog.getWindow().getDecorView().isAttachedToWindow());

            app.click(R.id.bt_SettingHost);
            dialog = app.dialog();
            assertEquals("127.0.0.1", ((EditText) dialog.findViewById(R.id.editText_Host)).getText().toString());
            assertEquals("8080", ((EditText) dialog.findViewById(R.id.editText_Port)).getText().toString());
        }
    }
}
