/*
 * Runs a log-file job off the main thread for the history detail screen, with taskType choosing
 * the job. Type 0 reads the log's values, converts them to the current display unit and builds
 * chart entries spaced evenly over the recording, then onPostExecute fills the screen's summary
 * views and chart. Any other type copies the log into a public documents subfolder and afterwards
 * asks the media scanner to index the copy and names the folder in a toast, or shows a failure
 * message. Both jobs read activity.logFileInfo, which must be set before the task runs.
 */
package com.privomex.light.meter.ui;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.github.mikephil.charting.data.Entry;
import com.privomex.light.meter.R;

import recorder.LightRecorder;
import app.ads.MediaScanListener;
import utils.AppUtils;
import prefs.Prefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;

public final class LogFileTask extends AsyncTask<Void, Void, Object> {
    /**
     * 0 loads chart data; any other value exports a copy of the log.
     */
    public final int taskType;
    public final HisDetailActivity activity;

    public LogFileTask(HisDetailActivity activity, int taskType) {
        this.taskType = taskType;
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(final Void[] array) {
        switch (this.taskType) {
            case 0: {
                final ArrayList<Float> list = new ArrayList<Float>();
                BufferedReader bufferedReader = null;
                final File logFile = this.activity.logFileInfo.file;
                try {
                    // A usable line holds exactly two fields separated by '|' with the value
                    // second, so "123|45.6" yields 45.6; blank lines, lines with another field
                    // count and unparsable values are skipped.
                    bufferedReader = new BufferedReader(new FileReader(logFile));
                    while (true) {
                        final String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }
                        final String trim = line.trim();
                        if (trim.isEmpty()) {
                            continue;
                        }
                        // split takes a regular expression, so the bar is wrapped in a character
                        // class to match it literally.
                        final String[] split = trim.split("[|]");
                        if (split.length != 2) {
                            continue;
                        }
                        final float value;
                        try {
                            value = Float.parseFloat(split[1]);
                        } catch (Exception ex) {
                            continue;
                        }
                        list.add(value);
                    }
                } catch (Exception ex3) {
                    // a log that cannot be read shows the values read so far
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (Exception ex4) {}
                    }
                }
                final ArrayList<Entry> entries = new ArrayList<Entry>();
                // Seconds between samples, from total duration over sample count: 3000 ms over 10
                // samples gives 0.3 s.
                final float interval = this.activity.logFileInfo.durationMs / (this.activity.logFileInfo.sampleCount * 1000.0f);
                // Units 2 and 3 scale each value by a factor here; any other unit keeps the values
                // as read from the file.
                if (Prefs.getUnit(this.activity) == 2) {
                    for (int i = 0; i < list.size(); ++i) {
                        list.set(i, list.get(i) * 0.09290304f);
                    }
                } else if (Prefs.getUnit(this.activity) == 3) {
                    final float factor = Prefs.getCustomUnitFactor(this.activity);
                    for (int j = 0; j < list.size(); ++j) {
                        list.set(j, list.get(j) * factor);
                    }
                }
                // The first point sits at one interval rather than zero, so with 10 samples at 0.3
                // s the points run from 0.3 to 3.0 and the last one lands on the total duration.
                float x = interval;
                final Iterator<Float> iterator = list.iterator();
                while (iterator.hasNext()) {
                    final Float value = iterator.next();
                    entries.add(new Entry(x, value.floatValue()));
                    x += interval;
                }
                return entries;
            }
            default: {
                File file = null;
                FileInputStream fileInputStream = null;
                FileOutputStream fileOutputStream = null;
                boolean copied = false;
                try {
                    // The copy takes the log's display name inside a named subfolder of the shared
                    // documents directory.
                    final File documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                    final File dir = new File(documentsDir, "SoundMeter");
                    file = new File(dir, this.activity.logFileInfo.fileName);
                    // the copy is still up to date
                    if (file.exists() && file.lastModified() >= this.activity.logFileInfo.file.lastModified()) {
                        return file;
                    }
                    // The result of mkdirs is not checked; if the folder cannot be made, opening
                    // the output stream throws and the copy counts as failed.
                    dir.mkdirs();
                    fileInputStream = new FileInputStream(this.activity.logFileInfo.file);
                    fileOutputStream = new FileOutputStream(file);
                    final byte[] b = new byte[5000];
                    while (true) {
                        final int read = fileInputStream.read(b);
                        // read returns -1 at the end of the file, which ends the loop.
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(b, 0, read);
                    }
                    // Set only after the whole loop, so a copy cut short by an exception counts as
                    // a failure.
                    copied = true;
                } catch (Exception ex) {
                    AppUtils.logError("copy log file fail", ex);
                } catch (Throwable ex) {
                    // any other failure also just ends the copy
                }
                // Both streams are closed whatever happened, before the result is chosen.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    }
                    catch (Exception ex7) {}
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    }
                    catch (Exception ex8) {}
                }
                if (copied) {
                    return file;
                }
                // A failed copy is deleted so that a partial file is not later taken as up to date
                // by the lastModified check above.
                if (file != null) {
                    file.delete();
                }
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(final Object result) {
        switch (this.taskType) {
            case 0: {
                final ArrayList<Entry> entries = (ArrayList<Entry>) result;
                // Nothing is shown once the activity reports it is closing.
                if (this.activity.isClosing()) {
                    return;
                }
                this.activity.vProgress.setVisibility(View.GONE);
                this.activity.vgContent.setVisibility(View.VISIBLE);
                this.activity.tvDuration.setText(AppUtils.formatDuration(this.activity.logFileInfo.durationMs / 1000));
                final String notes = this.activity.logFileInfo.notes;
                // The note row and its divider are hidden when there are no notes.
                if (notes == null || notes.isEmpty()) {
                    this.activity.vItemNote.setVisibility(View.GONE);
                    this.activity.vLineNote.setVisibility(View.GONE);
                } else {
                    this.activity.tvNotes.setText(this.activity.logFileInfo.notes);
                }
                final int unit = Prefs.getUnit(this.activity);
                this.activity.tvMin.setText(AppUtils.formatWithUnit(this.activity.logFileInfo.minValue, unit, this.activity));
                this.activity.tvMax.setText(AppUtils.formatWithUnit(this.activity.logFileInfo.maxValue, unit, this.activity));
                this.activity.tvAvg.setText(AppUtils.formatWithUnit(this.activity.logFileInfo.avgValue, unit, this.activity));
                this.activity.tvLogFileName.setText(this.activity.logFileInfo.fileName);
                // Renaming is hidden for the log the recorder is writing now, matched by absolute
                // path.
                if (this.activity.logFileInfo.file.getAbsolutePath().equals(LightRecorder.currentFilePath)) {
                    this.activity.ivRename.setVisibility(View.GONE);
                }
                // The y axis gets 50% headroom over the log's maximum, scaled into the display
                // unit like the entries; a maximum of 200 with no unit factor gives 300.
                float axisMax;
                if (Prefs.getUnit(this.activity) == 2) {
                    axisMax = this.activity.logFileInfo.maxValue * 1.5f * 0.09290304f;
                } else if (Prefs.getUnit(this.activity) == 3) {
                    axisMax = this.activity.logFileInfo.maxValue * 1.5f * Prefs.getCustomUnitFactor(this.activity);
                } else {
                    axisMax = this.activity.logFileInfo.maxValue * 1.5f;
                }
                // The x axis spans the recording's duration in seconds, matching the entry spacing
                // built in doInBackground.
                this.activity.setupChart(this.activity.mChart, this.activity.logFileInfo.durationMs / 1000.0f, axisMax, entries);
                return;
            }
            default: {
                final File file = (File) result;
                // Cleared before the closing check, so another export can be requested even when
                // the result is thrown away.
                this.activity.logFileRequested = false;
                if (this.activity.isClosing()) {
                    return;
                }
                if (file != null) {
                    final File parentFile = file.getParentFile();
                    final StringBuilder sb = new StringBuilder();
                    // The toast names only the last two folders, such as Documents/SoundMeter/,
                    // not the full path.
                    sb.append(parentFile.getParentFile().getName());
                    sb.append(File.separator);
                    sb.append(parentFile.getName());
                    sb.append(File.separator);
                    final String folders = sb.toString();
                    final Context applicationContext = this.activity.getApplicationContext();
                    if (applicationContext != null) {
                        // Indexing is requested only when an application context is available; the
                        // toast is shown either way.
                        MediaScannerConnection.scanFile(applicationContext, new String[]{file.getAbsolutePath()}, new String[] { "application/txt" }, new MediaScanListener());
                    }
                    Toast.makeText(this.activity, this.activity.getString(R.string.msg_prefix_copy_log_file_ok) + " " + folders, Toast.LENGTH_LONG).show();
                }
                else {
                    AppUtils.showToast(this.activity, R.string.msg_system_fail);
                }
            }
        }
    }

}
