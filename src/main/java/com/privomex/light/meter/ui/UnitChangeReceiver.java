/*
 * Refreshes the main screen when the app broadcasts a unit or maximum-level change. On a unit
 * change it redraws the current value and statistics, rebuilds the whole chart in the new unit
 * from the lux readings kept in rawData, rescales the y axis and updates the unit label. On a
 * maximum-level change only the analog meter is redrawn. Null intents, null actions and other
 * actions are ignored.
 */
package com.privomex.light.meter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import prefs.Prefs;

import java.util.Iterator;

public final class UnitChangeReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public UnitChangeReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent != null) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals("com.privomex.light.meter.ACTION_UNIT_CHANGED")) {
                    if (Prefs.getMeterMode(this.activity) == 1) {
                        this.activity.updateAnalogOmeter(this.activity.currentValue);
                        // The meter is invalidated only when the extra says the unit was changed
                        // from the main screen.
                        if (intent.getBooleanExtra("PARAM_CHANGE_UNIT_IN_MAIN", false)) {
                            this.activity.ometer.invalidate();
                        }
                    } else {
                        this.activity.updateDigitalValue(this.activity.currentValue);
                    }
                    this.activity.updateStatisticViews();
                    if (this.activity.mChart.getData()!=null && this.activity.mChart.getData().getDataSetCount() > 0) {
                        final DataSet set = this.activity.mChart.getData().getDataSetByIndex(0);
                        // The chart holds converted values that cannot be converted again from the
                        // old unit, so every entry is dropped and rebuilt from the lux values in
                        // rawData.
                        set.getEntries().clear();
                        set.notifyDataSetChanged();
                        // graphMaxValue is in lux and is scaled by the same factor as the entries
                        // below.
                        float axisMax = this.activity.graphMaxValue;
                        if (Prefs.getUnit(activity) == 2) {
                            // Readings sit 0.3 s apart to match the 300 ms sampling tick, starting
                            // at 0.3, so the third reading lands at about 0.9 s.
                            float x = 0.3f;
                            final Iterator<Float> iterator = this.activity.rawData.iterator();
                            while (iterator.hasNext()) {
                                set.addEntry(new Entry(x, iterator.next() * 0.09290304f));
                                x += 0.3f;
                            }
                            axisMax *= 0.09290304f;
                        } else if (Prefs.getUnit(activity) == 3) {
                            final float factor = Prefs.getCustomUnitFactor(this.activity);
                            float x = 0.3f;
                            final Iterator<Float> iterator = this.activity.rawData.iterator();
                            while (iterator.hasNext()) {
                                set.addEntry(new Entry(x, iterator.next() * factor));
                                x += 0.3f;
                            }
                            axisMax *= factor;
                        } else {
                            float x = 0.3f;
                            final Iterator<Float> iterator = this.activity.rawData.iterator();
                            while (iterator.hasNext()) {
                                set.addEntry(new Entry(x, iterator.next()));
                                x += 0.3f;
                            }
                        }
                        this.activity.mChart.getAxisLeft().setAxisMaximum(axisMax);
                        this.activity.refreshChart();
                    }
                    this.activity.updateUnitLabel();
                } else if (intent.getAction().equals("com.privomex.light.meter.ACTION_MAX_LEVEL_CHANGED")) {
                    // Only the analog meter is redrawn for a new maximum; the digital display is
                    // left as it is.
                    if (Prefs.getMeterMode(this.activity) == 1) {
                        this.activity.updateAnalogOmeter(this.activity.currentValue);
                    }
                }
            }
        }
    }
}
