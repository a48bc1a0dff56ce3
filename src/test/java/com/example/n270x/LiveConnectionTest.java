/*
 * Connects to the responding sampler and checks the link and reading labels. It then switches the
 * pressure unit to in.Hg and waits for a reading in that unit. Finally it silences the responder
 * and waits for the link to drop and the reading to clear.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveConnectionTest {

    @Test
    public void readingsShowUntilTheSamplerGoesQuiet() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.connect();
            assertEquals("(ID: 0001)", app.text(R.id.tv2_linkIc));
            assertEquals("F:0.00(mL/min)P:-14.6000(psig)", app.text(R.id.txt_flow_press));

            ((RadioButton) app.main.findViewById(R.id.radioInHg)).setChecked(true);
            app.until("a reading in in.Hg", () -> app.text(R.id.txt_flow_press).endsWith("(in.Hg)"));
            // -14.6000 psig times about 2.036 inHg per psi gives -29.7259 in.Hg; the flow part is
            // unchanged.
            assertEquals("F:0.00(mL/min)P:-29.7259(in.Hg)", app.text(R.id.txt_flow_press));

            // The responder is swapped while the test runs, so the app stops getting replies and
            // its link times out.
            app.responder = AppDriver.QUIET;
            app.until("the link to drop", () -> app.text(R.id.tv2_linkIc).equals("Not Connected."));
            assertEquals("", app.text(R.id.txt_flow_press));
        }
    }
}
