/*
 * Launches the app with a sampler that answers nothing, so no reading arrives and the link stays
 * unconnected. It then checks the starting state of the sample page: four buttons visible with
 * their labels, the link status, and four controls hidden.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void welcomeStartsMainActivityOnTheSamplePage() throws Exception {
        // QUIET keeps any reading from changing the status line before it is checked.
        try (AppDriver app = new AppDriver(AppDriver.QUIET)) {
            for (int id : new int[]{R.id.btn2_setTime, R.id.btn_runTime, R.id.btn2_setPara, R.id.bt2_lcheck}) {
                assertEquals(View.VISIBLE, app.main.findViewById(id).getVisibility());
            }
            assertEquals("Sync Time", app.text(R.id.btn2_setTime));
            // The trim lets surrounding whitespace in this label pass.
            assertEquals("Run Info", app.text(R.id.btn_runTime).trim());
            assertEquals("Send Parameter", app.text(R.id.btn2_setPara));
            assertEquals("Leak Check", app.text(R.id.bt2_lcheck));
            assertEquals("Not Connected.", app.text(R.id.tv2_linkIc));
            for (int id : new int[]{R.id.bt_setId, R.id.bt_purgeSystem, R.id.radiogroup1, R.id.radiogroupUnit}) {
                // Hidden controls must be GONE, not just INVISIBLE.
                assertEquals(View.GONE, app.main.findViewById(id).getVisibility());
            }
        }
    }
}
