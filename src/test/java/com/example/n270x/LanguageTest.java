/*
 * Checks that the Chinese radio relabels the buttons, chart legend, chart description and bottom
 * navigation. It also checks that the choice is stored, because a second launch of the driver
 * starts in Chinese. The total-records label has two forms. It is set with a space before the
 * colon by a language switch and without the space at launch. Switching between English and
 * Chinese always gives the switch form.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.BottomNavigationView;
import android.widget.RadioButton;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void chineseRelabelsTheScreenAndIsKeptForTheNextStart() throws Exception {
        // One stored record makes the total label read 1 in both languages.
        AppDriver.storeRecord("a-0001", "psig", "a1&a2&a3", -14.6f, 3.3f);
        try (AppDriver app = new AppDriver(AppDriver.QUIET)) {
            ((RadioButton) app.main.findViewById(R.id.radioCN)).setChecked(true);
            assertChinese(app);
            assertEquals("总共数据记录 :1", app.text(R.id.totalNum1));
        }
        // The second driver sets no language, so any Chinese shown comes from the stored choice.
        try (AppDriver app = new AppDriver(AppDriver.QUIET)) {
            assertChinese(app);
            assertEquals("总共数据记录:1", app.text(R.id.totalNum1));
            ((RadioButton) app.main.findViewById(R.id.radioEN)).setChecked(true);
            assertEquals("Sync Time", app.text(R.id.btn2_setTime));
            // Switching back to English relabels the chart legend as well as the buttons.
            assertEquals("Pressure(psig)", ((LineChart) app.main.findViewById(R.id.Mchart)).getLegend().getEntries()[0].label);
            assertEquals("Total Data Number :1", app.text(R.id.totalNum1));
            ((RadioButton) app.main.findViewById(R.id.radioCN)).setChecked(true);
            assertEquals("总共数据记录 :1", app.text(R.id.totalNum1));
            ((RadioButton) app.main.findViewById(R.id.radioEN)).setChecked(true);
            assertEquals("Total Data Number :1", app.text(R.id.totalNum1));
        }
    }

    /**
     * The first legend label ends in two ideographic spaces, which are part of the expected text.
     */
    private static void assertChinese(AppDriver app) {
        assertEquals("同步时间", app.text(R.id.btn2_setTime));
        assertEquals("发送参数", app.text(R.id.btn2_setPara));
        assertEquals("泄漏检查", app.text(R.id.bt2_lcheck));
        assertEquals("读取数据", app.text(R.id.newData1));
        LineChart chart = app.main.findViewById(R.id.Mchart);
        assertEquals("压力曲线(psig)　　", chart.getLegend().getEntries()[0].label);
        assertEquals("流速曲线(mL/min)", chart.getLegend().getEntries()[1].label);
        assertEquals("压力-流速 数据", chart.getDescription().getText());
        BottomNavigationView navigation = app.main.findViewById(R.id.navigation);
        assertEquals("采样", navigation.getMenu().findItem(R.id.navigation_home).getTitle().toString());
        assertEquals("设置", navigation.getMenu().findItem(R.id.navigation_more).getTitle().toString());
    }
}
