package com.github.mikephil.charting.components;

/**
 * Stand-in for an MPAndroidChart axis: only its maximum, read as mAxisMaximum and set with
 * setAxisMaximum(max).
 */
public class AxisBase {
    public float mAxisMaximum;

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }
}
