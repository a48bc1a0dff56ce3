/*
 * Runs the leak check twice against the responding sampler, once to a pass and once to a fail.
 * Starting the check needs the confirmation dialog and sends Q, and Send Parameter stays disabled
 * until a result arrives. A QS reply logs the start, and a QO reply logs the pass, enables the
 * button again and sends QR. A QF reply logs the failure and puts a warning icon on the version
 * line, and tapping that line shows leak_info in a dialog.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeakCheckTest {

    @Test
    public void passReenablesSendParameterAndFailFlashesTheAdvice() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.connect();
            startLeakCheck(app);
            // Send Parameter is disabled for as long as the leak check runs.
            assertFalse(app.main.findViewById(R.id.btn2_setPara).isEnabled());
            app.reply("QS");
            // Replies come back over the link, so the log is polled with until instead of checked
            // at once.
            app.until("the start in the log", () -> app.text(R.id.txtMessage).contains("Leak Check Start!"));
            app.reply("QOPASS(-14.5978)-(-14.6000)=   0.0022");
            app.until("the pass in the log", () -> app.text(R.id.txtMessage)
                    .contains("Leak Check Has Passed: (-14.5978)-(-14.6000)=   0.0022"));
            assertTrue(app.main.findViewById(R.id.btn2_setPara).isEnabled());
            assertEquals("QR", app.command("QR"));

            startLeakCheck(app);
            app.reply("QFFAILED:(-14.3500)-(-14.6000)=   0.2500");
            app.until("the fail in the log", () -> app.text(R.id.txtMessage)
                    .contains("Leak Check Failed: (-14.3500)-(-14.6000)=   0.2500"));
            TextView version = app.main.findViewById(R.id.txtVersion);
            // Index 2 of getCompoundDrawables is the right-hand drawable, where the warning
            // appears.
            app.until("the warning on the version line", () -> version.getCompoundDrawables()[2] != null);
            app.click(R.id.txtVersion);
            assertEquals(app.main.getString(R.string.leak_info),
                    ((TextView) app.dialog().findViewById(R.id.txtData)).getText().toString());
        }
    }

    /**
     * Every start goes through the confirmation dialog, and Q is the first command sent after it.
     */
    private static void startLeakCheck(AppDriver app) {
        app.click(R.id.bt2_lcheck);
        app.press(app.dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Q", app.command("Q"));
    }
}
