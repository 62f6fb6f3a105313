/*
 * Runs one step of a repeating task on the main screen's handlers, with mode choosing the task.
 * Mode 0 is the sampling tick: it takes the latest lux reading, shows it on the analog or digital
 * display, updates running statistics, hands it to the recorder, adds it to the chart and to
 * rawData, and reposts itself every 300 ms until stopped is set. Any other mode polls
 * AppUtils.quitRequested every 100 ms and finishes the activity once it is set.
 */
package com.privomex.light.meter.ui;

import android.app.AlertDialog;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.privomex.light.meter.R;

import model.RunningStats;
import model.TimedSample;
import utils.AppUtils;
import prefs.Prefs;

public final class ReadingUpdater implements Runnable {
	public final int mode;
    
    public final MainActivity activity;

    public ReadingUpdater(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
		case 0:
        final long currentTimeMillis = System.currentTimeMillis();
        final float luxValue = activity.luxValue;
        activity.currentValue = luxValue;
        // displayValue is the reading in the display unit. luxValue stays unconverted for
        // statistics, recording and rawData.
        final float displayValue = AppUtils.convertValue(luxValue, Prefs.getUnit(activity), activity);
        // The unconverted lux reading is compared, so the display unit does not change when the
        // limit is reached. The warning appears once, and only in analog mode.
        if (luxValue >= Prefs.getMaxValue(activity)) {
            if (!activity.alreadyShowMaxRange && Prefs.getMeterMode(activity) == 1) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.dialog_theme1);
                builder.setMessage(R.string.msg_value_reach_max);
                builder.setPositiveButton(R.string.dlg_button_ok,  null);
                final AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                activity.alreadyShowMaxRange= true;
            }
        }
        if (Prefs.getMeterMode(activity) == 1) {
            activity.ometer.setCurValue(displayValue);
            activity.ometer.invalidate();
        } else {
            // The digital display is given lux, while the analog meter above is given the
            // converted value.
            activity.updateDigitalValue(luxValue);
        }
        final RunningStats statisticData = activity.statisticData;
        if (statisticData.minValue > luxValue) {
            statisticData.minValue = luxValue;
        }
        if (statisticData.maxValue < luxValue) {
            statisticData.maxValue = luxValue;
        }
        ++statisticData.count;
        statisticData.sum += luxValue;
        // Running mean over all ticks: readings 100 and 200 give 300 / 2 = 150.
        statisticData.avgValue = statisticData.sum / statisticData.count;
        // Duration grows by the fixed tick period rather than measured time, matching the 300 ms
        // repost below.
        statisticData.durationMs += 300;
        activity.updateStatisticViews();
        activity.tvTotalTime.setText(AppUtils.formatDuration(activity.statisticData.durationMs / 1000));
        if (activity.lightRecorder != null) {
            activity.lightRecorder.samples.add(new TimedSample(currentTimeMillis, luxValue));
        }
        if (activity.mChart.getData()!=null && activity.mChart.getData().getDataSetCount() > 0) {
            final DataSet set = activity.mChart.getData().getDataSetByIndex(0);
            final float seconds = activity.statisticData.durationMs / 1000.0f;
            // Rounded up so the x axis ends on a whole second; it is only ever extended, never
            // shrunk.
            final float axisSeconds = (float)Math.ceil(seconds);
            if (luxValue > activity.graphMaxValue) {
                // graphMaxValue is kept in lux and doubled until it covers the reading, so 100
                // with a reading of 350 becomes 200, then 400; only the axis gets the converted
                // value.
                while (activity.graphMaxValue < luxValue) {
                    activity.graphMaxValue *= 2.0f;
                }
                activity.mChart.getAxisLeft().setAxisMaximum(AppUtils.convertValue(activity.graphMaxValue, Prefs.getUnit(activity), activity));
            }
            set.addEntry(new Entry(seconds, displayValue));
            if (axisSeconds > activity.mChart.getXAxis().mAxisMaximum) {
                activity.mChart.getXAxis().setAxisMaximum(axisSeconds);
            }
            activity.refreshChart();
        }
        activity.rawData.add(luxValue);
        // The tick reposts itself until sampling is stopped.
        if (!activity.stopped) {
            activity.timerHandler.postDelayed(this, 300L);
        }
            break;
		default:
			 if (AppUtils.quitRequested) {
	                // The flag is cleared before finishing so a later check does not quit again.
	                AppUtils.quitRequested = false;
	                activity.quitHandler.removeCallbacks(activity.quitTask);
	                activity.quitTask = null;
	                activity.quitHandler = null;
	                activity.finish();
	                return;
	            }
	            // Keeps polling until a quit is requested.
	            activity.quitHandler.postDelayed(this, 100L);
			break;
		}
    }
}
