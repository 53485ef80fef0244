/*
 * STAND-IN for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3), which no registry here serves.
 * Only the members the app calls; the chart keeps the data it is given and draws plain bars.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() { return x; }

    public float getY() { return y; }
}
