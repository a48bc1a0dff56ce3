/*
 * Starts the app with a sampler that answers V with a 5V HF hardware version and every other
 * command as AppDriver.SAMPLER, then connects. It checks that this one reply fills the version
 * line, shows the 5V trigger checkbox, and sets MainActivity's version flags and the app type HF.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionTest {

    @Test
    public void versionReplyFillsTheVersionLineAndSetsTheDeviceFlags() throws Exception {
        try (AppDriver app = new AppDriver(command -> command.equals("V") ? "V1.45(HF)5V"
                : AppDriver.SAMPLER.apply(command))) {
            app.connect();
            assertEquals("AN:V2.3.25.0619 Hardware:V1.45(HF)5V", app.text(R.id.txtVersion));
            assertEquals(View.VISIBLE, app.main.findViewById(R.id.checkbox_5v_trigger).getVisibility());
            assertTrue(MainActivity.Get133Version());
            assertFalse(MainActivity.GetOldVersion());
            assertTrue(MainActivity.isNeedLeakConfirm);
            assertEquals("HF", MainActivity.GetAppType());
        }
    }
}
