/*
 * STAND-IN for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3), which no registry here serves.
 * Only the members the app calls; the chart keeps the data it is given and draws plain bars.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
