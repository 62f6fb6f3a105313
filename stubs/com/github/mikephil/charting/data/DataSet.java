package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's data set: its entry list, addEntry(entry) adds one,
 * notifyDataSetChanged() recomputes what the set keeps of its entries (nothing here: the chart
 * reads the list as it draws).
 */
public class DataSet {
    private final List<Entry> entries;

    public DataSet(List<Entry> entries) {
        this.entries = entries;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public void addEntry(Entry entry) {
        entries.add(entry);
    }

    public void notifyDataSetChanged() {
    }
}
