/*
 * Switches between the bottom-navigation pages and checks which views are VISIBLE or GONE on each.
 * Feeding a reading that carries a sample number changes the layout. Set ID is hidden on the
 * settings page, and the SN and run-time buttons appear on the home page.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void eachPageShowsItsOwnViews() throws Exception {
        try (AppDriver app = new AppDriver(AppDriver.QUIET)) {
            app.page(R.id.navigation_dashboard);
            assertShown(app, View.VISIBLE, R.id.newData1, R.id.Mchart, R.id.list_view, R.id.btnShare, R.id.btnDelete);
            assertShown(app, View.GONE, R.id.btn2_setTime, R.id.bt_setId, R.id.radiogroup1, R.id.txtMessage);

            app.page(R.id.navigation_more);
            assertShown(app, View.VISIBLE, R.id.bt_setId, R.id.bt_purgeSystem, R.id.radiogroup1, R.id.radiogroupUnit,
                    R.id.txtMessage);
            assertShown(app, View.GONE, R.id.btn2_setTime, R.id.newData1, R.id.Mchart, R.id.bt_SettingHost);
            // A reading with a sample number hides Set ID here, and shows the number's button on
            // the sample page.
            app.feed("L(0001)(-14.6000)(0.00)(25.0)(S1)(0)");
            app.feed("L(0001)(-14.6000)(0.00)(25.0)(S1)(0)");
            assertShown(app, View.GONE, R.id.bt_setId);

            app.page(R.id.navigation_home);
            app.feed("L(0001)(-14.6000)(0.00)(25.0)(S1)(0)");
            assertShown(app, View.VISIBLE, R.id.btn2_setTime, R.id.btn_SN, R.id.btn_runTime, R.id.btn2_setPara,
                    R.id.bt2_lcheck, R.id.txtMessage);
            assertShown(app, View.GONE, R.id.bt_setId, R.id.newData1, R.id.radiogroup1);
        }
    }

    /**
     * The view's resource entry name is the assertion message, so a failure names the view that is
     * wrong.
     */
    private static void assertShown(AppDriver app, int visibility, int... ids) {
        for (int id : ids) {
            assertEquals(app.main.getResources().getResourceEntryName(id), visibility,
                    app.main.findViewById(id).getVisibility());
        }
    }
}
