/*
 * STAND-IN for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3), which no registry here serves.
 * Only the members the app calls; the chart keeps the data it is given and draws plain bars.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Bars grow from the left edge, one row per x value (x = 0 at the bottom), length y / max y. */
public class HorizontalBarChart extends View {

    private static final float LABEL_WIDTH = 0.3f;
    private static final float LEGEND_HEIGHT = 0.1f;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private OnChartValueSelectedListener selectionListener;
    private BarData data;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean touchEnabled = true;
    private boolean drawGridBackground;
    private int maxVisibleValueCount = 100;

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { selectionListener = l; }

    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }

    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void setDescription(Description desc) { description = desc; }

    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }

    /**
     * Pinch zoom is ignored in this stub, unlike MPAndroidChart, where this setting turns pinch
     * zooming on or off.
     */
    public void setPinchZoom(boolean enabled) { }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    /**
     * This stub only redraws at once and the duration is ignored, unlike MPAndroidChart, which
     * animates the bars growing along the y axis over that many milliseconds.
     */
    public void animateY(int durationMillis) { invalidate(); }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /** The rectangle the entry's bar is drawn in (empty when the chart has no size or no data). */
    public void getBarBounds(BarEntry e, RectF outputRect) {
        outputRect.setEmpty();
        if (data == null || e == null || getWidth() == 0 || getHeight() == 0) return;
        int rows = Math.max(1, data.getXCount());
        float max = Math.max(data.getYMax(), 1e-6f);
        float left = getWidth() * LABEL_WIDTH;
        float plotHeight = getHeight() * (1f - LEGEND_HEIGHT);
        float rowHeight = plotHeight / rows;
        float top = plotHeight - (e.getX() + 1) * rowHeight + rowHeight * 0.15f;
        float from = axisLeft.getAxisMinimum() != null ? Math.max(0f, axisLeft.getAxisMinimum()) : 0f;
        float length = (getWidth() - left) * Math.max(0f, e.getY() - from) / max;
        outputRect.set(left, top, left + length, top + rowHeight * 0.7f);
    }

    /** The end of the entry's bar, in pixels. */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        RectF r = new RectF();
        if (e instanceof BarEntry) getBarBounds((BarEntry) e, r);
        return MPPointF.getInstance(r.right, r.centerY());
    }

    /** Draws the chart into a JPEG in the public pictures folder; false when it has no size or cannot be written. */
    public boolean saveToGallery(String fileName, int quality) {
        if (getWidth() <= 0 || getHeight() <= 0) return false;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(canvas);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) return false;
        try (OutputStream out = new FileOutputStream(new File(dir, fileName.endsWith(".jpg") ? fileName : fileName + ".jpg"))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException ex) {
            return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawGridBackground) canvas.drawColor(Color.rgb(240, 240, 240));
        if (data == null) return;
        float textSize = data.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(textSize);
        RectF bar = new RectF();
        int shown = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry e = set.getEntries().get(i);
                getBarBounds(e, bar);
                if (drawBarShadow) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawRect(bar.left, bar.top, getWidth(), bar.bottom, paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(bar, paint);
                paint.setColor(Color.BLACK);
                if (xAxis.isDrawLabelsEnabled()) {
                    canvas.drawText(xAxis.label(e.getX()), 4, bar.centerY() + textSize / 3, paint);
                }
                // This stub labels the first maxVisibleValueCount values and skips the rest,
                // unlike MPAndroidChart, which draws no value labels at all once the chart holds
                // more entries than that count.
                if (set.isDrawValuesEnabled() && ++shown <= maxVisibleValueCount) {
                    String value = String.valueOf(e.getY());
                    float x = drawValueAboveBar ? bar.right + 4 : bar.right - paint.measureText(value) - 4;
                    canvas.drawText(value, x, bar.centerY() + textSize / 3, paint);
                }
            }
        }
        float legendY = getHeight() - textSize / 2;
        float x = 4;
        for (IBarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor(0));
            canvas.drawRect(x, legendY - legend.getFormSize(), x + legend.getFormSize(), legendY, paint);
            paint.setColor(Color.BLACK);
            x += legend.getFormSize() + 4;
            canvas.drawText(String.valueOf(set.getLabel()), x, legendY, paint);
            x += paint.measureText(String.valueOf(set.getLabel())) + legend.getXEntrySpace();
        }
        if (description.getText() != null) {
            canvas.drawText(description.getText(), getWidth() - paint.measureText(description.getText()) - 4, legendY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || event.getAction() != MotionEvent.ACTION_UP) return touchEnabled;
        RectF bar = new RectF();
        for (int s = 0; s < data.getDataSets().size(); s++) {
            for (BarEntry e : data.getDataSets().get(s).getEntries()) {
                getBarBounds(e, bar);
                if (event.getY() >= bar.top && event.getY() <= bar.bottom) {
                    if (selectionListener != null) selectionListener.onValueSelected(e, new Highlight(e.getX(), e.getY(), s));
                    return true;
                }
            }
        }
        if (selectionListener != null) selectionListener.onNothingSelected();
        return true;
    }
}
