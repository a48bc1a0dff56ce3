package com.example.n270x;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    private LineChart m_chart;
    private LineDataSet set1, set2;

    public void showChart(ArrayList<Entry> pressureEntries,
                          ArrayList<Entry> flowEntries,
                          ArrayList<String> Datas,
                          Float pressureMax,
                          Float pressureMin,
                          Float flowMax,
                          Float flowMin) {

        m_chart.setDrawBorders(false);

        m_chart.getDescription().setText("Pressure-Flow Data");
        m_chart.getDescription().setTextSize(10f);
        m_chart.getDescription().setTextColor(Color.BLACK);

        m_chart.setScaleEnabled(false);
        // 获取右侧Y的坐标轴
        YAxis rightAxis = m_chart.getAxisRight();
        rightAxis.setTextColor(Color.BLUE);
        // Fixed bounds turn off auto-scaling, so values outside flowMin..flowMax fall off the
        // drawn range.
        rightAxis.setAxisMaximum(flowMax);
        rightAxis.setAxisMinimum(flowMin);
        rightAxis.setAxisLineColor(Color.BLUE);
        rightAxis.setLabelCount(5);
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawZeroLine(true);
        rightAxis.setGranularityEnabled(true);
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Always two decimals, e.g. 3.14159 shows as 3.14 and 2 as 2.00.
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                return String.valueOf(decimalFormat.format(value));
            }
        });

        // 获取此图表的左侧Y坐标轴
        YAxis leftAxis = m_chart.getAxisLeft();
        leftAxis.setTextColor(Color.RED);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineColor(Color.RED);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setEnabled(true);
        leftAxis.setLabelCount(5);
        leftAxis.setAxisMaximum(pressureMax);
        leftAxis.setAxisMinimum(pressureMin);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                return String.valueOf(decimalFormat.format(value));
            }
        });

        //获取此图表的x轴
        XAxis xAxis = m_chart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setTextSize(10f);
        // A step of 1 keeps a label from repeating at fractional x between two indices.
        xAxis.setGranularity(1);
        xAxis.setLabelRotationAngle(0);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // X values are treated as positions in Datas, so entry x values should be 0, 1, 2 and so
        // on, matching the labels.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(Datas));
        xAxis.setEnabled(true);

        //Chart的下方一个Legend
        Legend l = m_chart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(8f);

        List<LegendEntry> legends = new ArrayList<>();
        LegendEntry legendEntry1 = new LegendEntry();
        legendEntry1.form = Legend.LegendForm.SQUARE;
        legendEntry1.formSize = 10f;
        legendEntry1.formColor = Color.RED;
        legendEntry1.label = "Pressure("+ GetUnit() +")";
        legendEntry1.formLineWidth = 100f;

        LegendEntry legendEntry2 = new LegendEntry();
        legendEntry2.form = Legend.LegendForm.SQUARE;
        legendEntry2.formSize = 10f;
        legendEntry2.formColor = Color.BLUE;
        legendEntry2.label = "Flow Rate(mL/min)";
        legendEntry2.formLineWidth = 100f;

        legends.add(legendEntry1);
        legends.add(legendEntry2);
        // Custom entries replace the legend built from the data sets, so these labels and colours
        // must be kept matching set1 and set2.
        l.setCustom(legends.toArray(new LegendEntry[]{}));
        l.setFormLineWidth(20f);
        l.setTextSize(10f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(true);

        // An unzoomed chart is zoomed 5x on X only, so roughly a fifth of the points show at once.
        // A chart that is already zoomed is reset to the full view instead.
        if (m_chart.getScaleX() == 1f) {
            m_chart.zoomToCenter(5f,1f);
        } else {
            ((BarLineChartTouchListener) m_chart.getOnTouchListener()).stopDeceleration();
            m_chart.fitScreen();
        }

        // This replaces the description set earlier with a disabled one, so no description text is
        // drawn.
        Description description = new Description();
        description.setEnabled(false);
        m_chart.setDescription(description);

        // Existing data is updated in place, which keeps the styling below. Index 0 holds pressure
        // and index 1 holds flow, in the order LineData was built at creation.
        if (m_chart.getData() != null && m_chart.getData().getDataSetCount() > 0) {

            set1 = (LineDataSet) m_chart.getData().getDataSetByIndex(0);
            set2 = (LineDataSet) m_chart.getData().getDataSetByIndex(1);

            set1.setValues(pressureEntries);
            set2.setValues(flowEntries);

            // Both calls are needed: the data recomputes its own min/max, then the chart
            // recomputes axes and layout from it.
            m_chart.getData().notifyDataChanged();
            m_chart.notifyDataSetChanged();
        } else {

            // 创建 LineDataSet
            set1 = new LineDataSet(pressureEntries, "Pressure(" + GetUnit() + ")");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setDrawValues(false);
            set1.setColor(Color.RED);
            set1.setValueTextColor(Color.RED);
            set1.setCircleColor(Color.RED);
            set1.setLineWidth(2f);
            set1.setCircleRadius(1f);
            set1.setCircleHoleRadius(0.5f);
            set1.setHighLightColor(Color.RED);
            set1.setDrawCircleHole(false);

            set2 = new LineDataSet(flowEntries, "Flow Rate(mL/min)");
            set2.setDrawValues(false);
            set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set2.setColor(Color.BLUE);
            set2.setValueTextColor(Color.BLUE);
            set2.setCircleColor(Color.BLUE);
            set2.setLineWidth(2f);
            set2.setCircleRadius(1f);
            set2.setCircleHoleRadius(0.5f);
            set2.setDrawCircleHole(false);
            set2.setHighLightColor(Color.BLUE);
            LineData chartData = new LineData(set1, set2);
            chartData.setValueTextColor(Color.BLACK);
            chartData.setValueTextSize(10f);
            m_chart.setData(chartData);
        }

        // Both branches end here, so each set stays on its own axis: pressure on the left, flow on
        // the right.
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        m_chart.animateX(2500);

        m_chart.setTouchEnabled(true);
        m_chart.setPinchZoom(false);
        m_chart.setDragEnabled(true);
        m_chart.setScaleEnabled(false);
        m_chart.invalidate();
        m_chart.setMaxVisibleValueCount(Integer.MAX_VALUE);

    }

    // 自适应Listview的item列表.
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 is UNSPECIFIED with size 0, so each row reports its natural height, not
            // one limited by the list width.
            listItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n - 1 dividers, e.g. 3 rows of 40px with a 2px divider give 120 + 4 = 124.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() -1));//listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * set1 and set2 must already exist from showChart. Until then this throws a
     * NullPointerException. The same styled sets are wrapped in a new LineData.
     */
    public void UpdateChartData(ArrayList<Entry> pressureEntries,
                                ArrayList<Entry> flowEntries,
                                ArrayList<String> Datas,
                                Float pressureMax,
                                Float pressureMin,
                                Float flowMax,
                                Float flowMin) {

        set1.setValues(pressureEntries);

        set2.setValues(flowEntries);

        LineData chartData = new LineData(set1, set2);

        m_chart.setData(chartData);

        XAxis xAxis = m_chart.getXAxis();

        YAxis rightAxis = m_chart.getAxisRight();

        rightAxis.setAxisMaximum(flowMax);
        rightAxis.setAxisMinimum(flowMin);
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                return String.valueOf(decimalFormat.format(value));
            }
        });
        // Forcing exactly 5 evenly spaced labels puts them at min, max and the quarters between,
        // e.g. 0..100 gives 0, 25, 50, 75, 100.
        rightAxis.setLabelCount(5, true);

        YAxis leftAxis = m_chart.getAxisLeft();

        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                return String.valueOf(decimalFormat.format(value));
            }
        });
        leftAxis.setAxisMaximum(pressureMax);
        leftAxis.setAxisMinimum(pressureMin);
        leftAxis.setLabelCount(5, true);

        // Lets the whole label range fit on screen, so fitScreen below can show every point.
        m_chart.setVisibleXRange(0, Datas.size());

        xAxis.setValueFormatter(new IndexAxisValueFormatter(Datas));

        ((BarLineChartTouchListener) m_chart.getOnTouchListener()).stopDeceleration();
        m_chart.fitScreen();
        m_chart.invalidate();
    }

    /**
     * Returns {max, min}, e.g. [3, 1, 5] gives {5, 1}. An empty list throws at get(0), and a null
     * element throws when unboxed for comparison.
     */
    private float[] getMaxAndMin(ArrayList<Float> datas) {
        Float max_value = datas.get(0);
        Float min_value = datas.get(0);
        float[] max_min = {0f, 0f};
        for (int i = 1; i < datas.size(); i++) {
            if (datas.get(i) > max_value) {
                max_value = datas.get(i);
            }

            if (datas.get(i) < min_value) {
                min_value = datas.get(i);
            }

        }

        max_min[0] = max_value;
        max_min[1] = min_value;
        return max_min;
    }

    private void SyncTime() {
    }
}
