/*
 * STAND-IN for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3), which no registry here serves.
 * Only the members the app calls; the chart keeps the data it is given and draws plain bars.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) { this.position = position; }
}
