/*
 * Feeds single device replies to the running app and checks the status text and static flags each
 * one leaves. It covers L readings in the parenthesised and the packed layout, and a pressure that
 * does not parse. It also covers V version replies, which set the version and app-type flags read
 * through MainActivity's static getters.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The branches of Socket_Observer.update, fed one reply at a time. */
@RunWith(RobolectricTestRunner.class)
public class ReplyParsingTest {

    @Test
    public void readingsInBothLayoutsAndBadOnes() throws Exception {
        try (AppDriver app = new AppDriver(AppDriver.QUIET)) {

            // A new id resets the status; the next reading from it is shown.
            app.feed("L(0002)(-14.5000)(1.50)(25.0)(S1)(2)");
            assertEquals("", app.text(R.id.txt_flow_press));
            assertEquals("0002", MainActivity.GetSysID());
            app.feed("L(0002)(-14.5000)(1.50)(25.0)(S1)(2)");
            assertEquals("F:1.50(mL/min)P:-14.5000(psig)", app.text(R.id.txt_flow_press));
            assertEquals("(ID: 0002)", app.text(R.id.tv2_linkIc));
            assertEquals("S1", MainActivity.GetSysSN());
            assertTrue(MainActivity.GetIsOverHundred());
            assertEquals("Leak Check(Sampling)", app.text(R.id.bt2_lcheck));

            // The packed layout has no parentheses; here the flow reads as 150.0 and the
            // over-hundred flag clears.
            app.feed("L0002-14.5000150.0");
            assertEquals("F:150.00(mL/min)P:-14.5000(psig)", app.text(R.id.txt_flow_press));
            assertFalse(MainActivity.GetIsOverHundred());
            app.feed("L000201.5000150.0");
            assertEquals("F:150.00(mL/min)P:1.5000(psig)", app.text(R.id.txt_flow_press));

            // As 10 psig is 20.3602 in.Hg, -14.5 psig shows as -29.5223 in.Hg.
            app.main.SetSoftUnit("in.Hg");
            app.feed("L(0002)(-14.5000)(1.50)");
            assertEquals("F:1.50(mL/min)P:-29.5223(in.Hg)", app.text(R.id.txt_flow_press));

            // A pressure field that is not a number blanks the status line rather than leaving the
            // previous reading.
            app.feed("L(0002)(abc)(1.50)");
            assertEquals("", app.text(R.id.txt_flow_press));
        }
    }

    @Test
    public void versionNumberSetsTheDeviceFlags() throws Exception {
        try (AppDriver app = new AppDriver(AppDriver.QUIET)) {
            app.feed("V1.31");
            assertTrue(MainActivity.GetOldVersion());
            assertFalse(MainActivity.Get133Version());
            assertEquals("default", MainActivity.GetAppType());
            app.feed("V1.33(HF)");
            assertFalse(MainActivity.GetOldVersion());
            assertTrue(MainActivity.Get133Version());
            // Version 1.33 turns the leak confirmation off, and 1.43 below turns it on.
            assertFalse(MainActivity.isNeedLeakConfirm);
            assertEquals("HF", MainActivity.GetAppType());
            app.feed("V1.43");
            assertTrue(MainActivity.isNeedLeakConfirm);
        }
    }
}
