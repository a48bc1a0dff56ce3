/*
 * Walks the illustration dialog that opens when the title is tapped. Negative at the first step
 * stays there, and twenty Positive presses stop at the last step instead of running past it.
 * Negative then goes back one step, and the close item dismisses the dialog. With the Chinese
 * radio checked, the dialog reopens at the step it was closed on, with the _cn drawable and
 * Chinese text.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IllustrationTest {

    @Test
    public void stepsTurnWithinTheirBoundsInTheChosenLanguage() throws Exception {
        try (AppDriver app = new AppDriver(AppDriver.QUIET)) {
            app.click(R.id.title270x);
            AlertDialog dialog = app.dialog();
            // Negative on the first step leaves it on step_join1.
            app.press(dialog, AlertDialog.BUTTON_NEGATIVE);
            assertStep(dialog, R.drawable.step_join1, "Take out the sampler and canister");
            // Twenty presses are more than the steps, so the walk must stop at step_join17.
            for (int i = 0; i < 20; i++) {
                app.press(dialog, AlertDialog.BUTTON_POSITIVE);
            }
            assertStep(dialog, R.drawable.step_join17, "Export the data for analysis or audit");
            app.press(dialog, AlertDialog.BUTTON_NEGATIVE);
            assertStep(dialog, R.drawable.step_join16, "Complete data reading");
            assertTrue(dialog.getWindow().getDecorView().isAttachedToWindow());
            dialog.findViewById(R.id.item_close).performClick();
            assertFalse(dialog.getWindow().getDecorView().isAttachedToWindow());

            ((RadioButton) app.main.findViewById(R.id.radioCN)).setChecked(true);
            app.click(R.id.title270x);
            // Step 16 was showing when the dialog closed, so both the position and the language
            // switch carry over to the reopened dialog.
            assertStep(app.dialog(), R.drawable.step_join16_cn, "完成数据读取");
        }
    }

    /**
     * The shadow reports the resource id the image's drawable was made from, so the picture is
     * compared by id and not by its pixels.
     */
    private static void assertStep(AlertDialog dialog, int picture, String text) {
        ImageView image = dialog.findViewById(R.id.item_imgView);
        assertEquals(picture, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(text, ((TextView) dialog.findViewById(R.id.item_msgInfo)).getText().toString());
    }
}
