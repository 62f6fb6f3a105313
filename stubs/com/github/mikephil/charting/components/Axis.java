package com.github.mikephil.charting.components;

/**
 * Stand-in for an MPAndroidChart axis: only its maximum, read as w and set with c(max).
 */
public class Axis {
    public float w;

    public void c(float max) {
        w = max;
    }
}
