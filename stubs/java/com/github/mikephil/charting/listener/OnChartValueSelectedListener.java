/*
 * STAND-IN for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3), which no registry here serves.
 * Only the members the app calls; the chart keeps the data it is given and draws plain bars.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
