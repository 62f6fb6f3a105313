package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's line data set.
 */
public class LineDataSet extends DataSet {
    public LineDataSet(List<Entry> entries) {
        super(entries);
    }
}
