/*
 * Calls MainActivity's private CheckInput through reflection on a driver in quality-control mode.
 * An empty field stays empty, and leading and trailing zeros are dropped. A bare point or a number
 * above Integer.MAX_VALUE gives "error".
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/** CheckInput, which reads the sample record's number fields. */
@RunWith(RobolectricTestRunner.class)
public class QcRulesTest {

    @Test
    public void numbersAreNormalisedAndAnythingElseIsAnError() throws Exception {
        try (AppDriver app = AppDriver.qualityControl(AppDriver.QUIET)) {
            Method checkInput = MainActivity.class.getDeclaredMethod("CheckInput", String.class);
            // getDeclaredMethod finds the private method, but it can only be invoked after
            // setAccessible.
            checkInput.setAccessible(true);
            assertEquals("", checkInput.invoke(app.main, ""));
            assertEquals("1.5", checkInput.invoke(app.main, "1.50"));
            assertEquals("7", checkInput.invoke(app.main, "007"));
            assertEquals("error", checkInput.invoke(app.main, "."));
            // 3000000000 is above Integer.MAX_VALUE, and the result is "error".
            assertEquals("error", checkInput.invoke(app.main, "3000000000"));
        }
    }
}
