package model;

import java.io.Serializable;

/**
 * The statistics of the running measurement, in lux; kept in the saved state across recreation.
 */
public class RunningStats implements Serializable {
    public int count;
    public float sum;
    public float minValue = Float.MAX_VALUE;
    public float maxValue;
    public float avgValue;
    public long durationMs;
}
