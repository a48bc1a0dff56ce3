/*
 * Starts WelcomeActivity, switches both spinners to their second item and confirms. It then checks
 * what was saved under softInfo and that MainActivity is started next; right after setup,
 * softVersion already reads "0".
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void chooserSwapsLanguageAndSavesTheChoice() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals("0", mySharedPreference.getSaveInfo(welcome, "softInfo", "softVersion"));
        // Takes any activity start queued during setup, so the check at the end sees only the one
        // the confirm button makes.
        shadowOf(welcome).getNextStartedActivity();

        ((Spinner) welcome.findViewById(R.id.spinnerVersion)).setSelection(1);
        ((Spinner) welcome.findViewById(R.id.spinnerLangs)).setSelection(1);
        // Runs the queued main-thread work so the spinners' selection callbacks fire before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The second language shows the CN version spinner in place of the other, carries the
        // version choice 1 over to it, and relabels the screen in Chinese.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.spinnerVersion_CN).getVisibility());
        assertEquals(View.GONE, welcome.findViewById(R.id.spinnerVersion).getVisibility());
        assertEquals(1, ((Spinner) welcome.findViewById(R.id.spinnerVersion_CN)).getSelectedItemPosition());
        assertEquals("语言", ((TextView) welcome.findViewById(R.id.item_langs)).getText().toString());
        assertEquals("确认", ((Button) welcome.findViewById(R.id.btnSure)).getText().toString());

        welcome.findViewById(R.id.btnSure).performClick();
        Context app = welcome.getApplicationContext();
        assertEquals("中文", mySharedPreference.getSaveInfo(app, "softInfo", "langs"));
        assertEquals("1", mySharedPreference.getSaveInfo(app, "softInfo", "softVersion"));
        assertEquals("N2703", mySharedPreference.getSaveInfo(app, "softInfo", "soft"));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
