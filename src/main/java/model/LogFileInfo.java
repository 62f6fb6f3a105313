package model;

import java.io.File;
import java.io.Serializable;

/**
 * One saved log: its file, the statistics of its samples (values in lux), its start time and the
 * user's notes. Samples are counted as the live meter counts them, one 300 ms tick each.
 */
public class LogFileInfo implements Serializable {
    public File file;
    public String fileName;
    public String title;
    public long logFileStartTime;
    public long durationMs;
    public int sampleCount;
    public float minValue = Float.MAX_VALUE;
    public float maxValue;
    public float avgValue;
    public String notes;

    public void setFile(File file) {
        this.file = file;
        this.fileName = file.getName();
        int dot = fileName.lastIndexOf('.');
        this.title = dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    public void addSample(float value) {
        if (value < minValue) {
            minValue = value;
        }
        if (value > maxValue) {
            maxValue = value;
        }
        avgValue = (avgValue * sampleCount + value) / (sampleCount + 1);
        sampleCount++;
        durationMs += 300;
    }
}
