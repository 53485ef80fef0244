/*
 * STAND-IN for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3), which no registry here serves.
 * Only the members the app calls; the chart keeps the data it is given and draws plain bars.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }
}
