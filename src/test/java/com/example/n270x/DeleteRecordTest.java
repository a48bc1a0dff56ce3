/*
 * Stores two records before launch, then checks Delete on the records page. Delete only toasts
 * until a list row is picked, and it asks for confirmation in a dialog. After a confirmed delete,
 * the database no longer returns the record, and the list, total, name label and message view all
 * move to the remaining record. Deleting the last record leaves nothing selected, so Share and
 * Delete both ask for a selection again.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeleteRecordTest {

    @Test
    public void deleteRemovesTheSelectedRecordAndSelectsTheNext() throws Exception {
        // Records are stored before the driver starts, so the list loads them at launch; the first
        // '&'-separated part is what the message view shows.
        AppDriver.storeRecord("a-0001", "psig", "a1&a2&a3", -14.6f, 3.3f);
        AppDriver.storeRecord("b-0001", "psig", "b1&b2&b3", -14.6f, 3.3f);
        try (AppDriver app = new AppDriver(AppDriver.QUIET)) {
            app.page(R.id.navigation_dashboard);
            app.click(R.id.btnDelete);
            assertEquals("Please Select Record First", app.toast());

            ListView list = app.main.findViewById(R.id.list_view);
            // Position 0 holds b-0001, as the remaining row and the empty database lookup below
            // show.
            list.performItemClick(null, 0, 0);
            app.click(R.id.btnDelete);
            app.press(app.dialog(), AlertDialog.BUTTON_POSITIVE);
            assertEquals(1, list.getCount());
            assertEquals("a-0001", list.getItemAtPosition(0));
            assertEquals("Total Data Number : 1", app.text(R.id.totalNum1));
            // The selected record's name is shown with a "--" prefix.
            assertEquals("--a-0001", app.text(R.id.selectRecrodName));
            assertEquals("a1", app.text(R.id.tv_ReadMessage));
            assertEquals(0, app.main.GetNeedDbDataByName("b-0001").size());

            app.click(R.id.btnDelete);
            app.press(app.dialog(), AlertDialog.BUTTON_POSITIVE);
            assertEquals(0, list.getCount());
            assertEquals("", app.text(R.id.selectRecrodName));
            assertEquals("", app.text(R.id.tv_ReadMessage));

            // The deleted record is no longer selected: both buttons ask for a selection.
            int dialogs = ShadowDialog.getShownDialogs().size();
            for (int button : new int[]{R.id.btnShare, R.id.btnDelete}) {
                ShadowToast.reset();
                app.click(button);
                assertEquals("Please Select Record First", app.toast());
            }
            // With no selection, Share starts no activity.
            assertNull(shadowOf(app.main).getNextStartedActivity());
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        }
    }
}
