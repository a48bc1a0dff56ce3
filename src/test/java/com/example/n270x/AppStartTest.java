package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void welcomeStartsMainActivityOnTheSamplePage() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent started = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();

        assertShown(main, R.id.btn2_setTime, "Sync Time");
        assertShown(main, R.id.btn_runTime, "Run Info");
        assertShown(main, R.id.btn2_setPara, "Send Parameter");
        assertShown(main, R.id.bt2_lcheck, "Leak Check");
        assertEquals("Not Connected.", ((TextView) main.findViewById(R.id.tv2_linkIc)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.bt_setId).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bt_purgeSystem).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.radiogroup1).getVisibility());
        controller.destroy();
    }

    private static void assertShown(MainActivity main, int id, String label) {
        Button button = main.findViewById(id);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(label, button.getText().toString().trim());
    }
}
