package model;

/**
 * One sample queued for the log file: when it was taken and its value in lux.
 */
public class TimedSample {
    public final long time;
    public final float value;

    public TimedSample(long time, float value) {
        this.time = time;
        this.value = value;
    }
}
