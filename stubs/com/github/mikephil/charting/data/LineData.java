package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's line chart data: getDataSetCount() counts the sets,
 * getDataSetByIndex(i) gives one, notifyDataChanged() recomputes nothing (the chart reads the sets
 * as it draws).
 */
public class LineData {
    private final List<DataSet> sets;

    public LineData(DataSet... sets) {
        this.sets = Arrays.asList(sets);
    }

    public int getDataSetCount() {
        return sets.size();
    }

    public DataSet getDataSetByIndex(int index) {
        return sets.get(index);
    }

    public void notifyDataChanged() {
    }
}
