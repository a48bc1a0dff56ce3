/*
 * Seeds two records and opens the older one from the list. It checks that the record's &-separated
 * header fills the three message lines and that its samples chart as a pressure set and a flow
 * set.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectRecordTest {

    @Test
    public void selectedRecordIsChartedWithItsHeader() throws Exception {
        AppDriver.storeRecord("a-S1-0001", "psig", "Leak Check Result,Pass&Sample Date,2026-12-16 12:05&Running Time, (1 Hours 0 Minutes)",
                -14.6f, 3.3f, -12.1f, 3.2f);
        AppDriver.storeRecord("b-S1-0001", "psig", "x&y&z", -14.6f, 3.3f);
        try (AppDriver app = new AppDriver(AppDriver.QUIET)) {
            app.page(R.id.navigation_dashboard);
            ListView list = app.main.findViewById(R.id.list_view);
            // The list shows the newest record first, so position 1 is a-S1-0001, stored first.
            list.performItemClick(null, 1, 1);

            assertEquals("--a-S1-0001", app.text(R.id.selectRecrodName));
            // Each &-separated part of the header goes to its own line, in order.
            assertEquals("Leak Check Result,Pass", app.text(R.id.tv_ReadMessage));
            assertEquals("Sample Date,2026-12-16 12:05", app.text(R.id.tv_ReadMessage2));
            assertEquals("Running Time, (1 Hours 0 Minutes)", app.text(R.id.tv_ReadMessage3));
            LineChart chart = app.main.findViewById(R.id.Mchart);
            List<Entry> pressure = chart.getData().getDataSetByIndex(0).getValues();
            List<Entry> flow = chart.getData().getDataSetByIndex(1).getValues();
            assertEquals(2, pressure.size());
            // Data set 0 holds pressures and set 1 holds flows, with one entry per stored sample
            // pair.
            assertEquals(-12.1f, pressure.get(1).getY(), 1e-4);
            assertEquals(3.2f, flow.get(1).getY(), 1e-4);
        }
    }
}
