/*
 * Stand-in for the charting library com.github.mikephil.charting (MPAndroidChart), which no
 * registry here serves. It has only the classes and members that MainActivity calls, keeps what
 * the code sets, and draws each data set as a plain line in its colour within the axis bounds
 * set. Zoom, animation and touch calls do nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

/**
 * onDraw scales all data sets to one x range taken from every entry. Each set gets its own y range
 * from its entries, unless the axis it depends on (left or right) has a bound set. Unlike the
 * library, this chart never draws the legend, description, axes, grid or labels.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final BarLineChartTouchListener touchListener = new BarLineChartTouchListener();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private LineData data;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public BarLineChartTouchListener getOnTouchListener() {
        return touchListener;
    }

    /**
     * Borders are never drawn here, whereas the library draws one around the content when this is
     * enabled.
     */
    public void setDrawBorders(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    /**
     * Ignored here, so the whole x range is always drawn; the library limits how much of it is
     * visible.
     */
    public void setVisibleXRange(float minXRange, float maxXRange) {
    }

    public void zoomToCenter(float scaleX, float scaleY) {
    }

    public void fitScreen() {
    }

    public void animateX(int durationMillis) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry entry : data.getDataSetByIndex(i).getValues()) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
            }
        }
        if (minX > maxX) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            AxisBase axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
            float minY = Float.MAX_VALUE;
            float maxY = -Float.MAX_VALUE;
            for (Entry entry : set.getValues()) {
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
            if (axis.getAxisMinimum() != null) {
                minY = axis.getAxisMinimum();
            }
            if (axis.getAxisMaximum() != null) {
                maxY = axis.getAxisMaximum();
            }
            Path path = new Path();
            for (Entry entry : set.getValues()) {
                float x = getPaddingLeft() + scale(entry.getX(), minX, maxX)
                        * (getWidth() - getPaddingLeft() - getPaddingRight());
                float y = getHeight() - getPaddingBottom() - scale(entry.getY(), minY, maxY)
                        * (getHeight() - getPaddingTop() - getPaddingBottom());
                if (path.isEmpty()) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Where value lies between min and max, from 0 to 1; the middle when they are equal.
     */
    private static float scale(float value, float min, float max) {
        return max > min ? (value - min) / (max - min) : 0.5f;
    }
}
