/*
 * Sets the sampler number. An empty entry is refused, a filled one goes to the device as an H
 * command, and the device's echo puts the number on the button.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SampleNumberTest {

    @Test
    public void sampleNumberIsSentAndShownOnTheButton() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.connect();
            app.click(R.id.btn_SN);
            AlertDialog dialog = app.dialog();
            app.press(dialog, AlertDialog.BUTTON_POSITIVE);
            assertEquals("Not allow null", app.toast());

            app.click(R.id.btn_SN);
            dialog = app.dialog();
            ((EditText) dialog.findViewById(R.id.editText_name)).setText("A#1");
            app.press(dialog, AlertDialog.BUTTON_POSITIVE);
            // The typed # is sent as $, and a # closes the command.
            assertEquals("HA$1#", app.command("H"));

            // The echo carries $, and the button shows it back as #.
            app.reply("H(A$1)");
            app.until("the number on the button", () -> app.text(R.id.btn_SN).equals("Sampler No. A#1"));
        }
    }
}
