/*
 * STAND-IN for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3), which no registry here serves.
 * Only the members the app calls; the chart keeps the data it is given and draws plain bars.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarData {

    private final List<IBarDataSet> dataSets;
    private float valueTextSize = 10f;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets != null ? dataSets : new ArrayList<IBarDataSet>();
    }

    public void setValueTextSize(float size) { valueTextSize = size; }

    public float getValueTextSize() { return valueTextSize; }

    public List<IBarDataSet> getDataSets() { return dataSets; }

    /** Largest y of all entries (0 when there are none). */
    public float getYMax() {
        float max = 0f;
        for (IBarDataSet set : dataSets) for (BarEntry e : set.getEntries()) max = Math.max(max, e.getY());
        return max;
    }

    /** Number of bar rows: one past the largest x. */
    public int getXCount() {
        int count = 0;
        for (IBarDataSet set : dataSets) for (BarEntry e : set.getEntries()) count = Math.max(count, (int) e.getX() + 1);
        return count;
    }
}
