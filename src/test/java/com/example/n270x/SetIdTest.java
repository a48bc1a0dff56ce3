package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetIdTest {

    @Test
    public void fourCharacterIdIsSentAndTheReplyLogged() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.connect();
            app.page(R.id.navigation_more);

            app.click(R.id.bt_setId);
            AlertDialog dialog = app.dialog();
            ((EditText) dialog.findViewById(R.id.editText_id)).setText("AB1");
            app.press(dialog, AlertDialog.BUTTON_POSITIVE);
            assertEquals("Please Enter The Four Characters ID", app.toast());

            app.click(R.id.bt_setId);
            dialog = app.dialog();
            ((EditText) dialog.findViewById(R.id.editText_id)).setText("AB12");
            app.press(dialog, AlertDialog.BUTTON_POSITIVE);
            assertEquals("IAB12", app.command("I"));
            assertFalse(app.sent("I"));

            // The reply echoes the ID in parentheses, as the sent command carried it.
            app.reply("I(AB12)");
            app.until("the ID in the log", () -> app.text(R.id.txtMessage).contains("Id Settings Completed!"));
        }
    }
}
