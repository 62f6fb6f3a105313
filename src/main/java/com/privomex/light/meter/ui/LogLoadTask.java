/*
 * Runs one of two background jobs for HisActivity, chosen by mode. Mode 0 builds the log list from
 * the files in the app's logs folder. For each file it takes the summary from Prefs or, when none
 * is stored, parses the file and caches the result, and it returns the logs sorted newest first.
 * Any other mode deletes every file in activity.logFiles together with its stored info. Unless the
 * activity is closing, onPostExecute then hides the progress view, either replaces or clears
 * activity.logFiles, and notifies the adapter.
 */
package com.privomex.light.meter.ui;

import android.os.AsyncTask;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import prefs.Prefs;
import model.LogFileInfo;

public final class LogLoadTask extends AsyncTask {
    public final int mode;
    public final HisActivity activity;

    public LogLoadTask(HisActivity context, int mode) {
        this.mode = mode;
        this.activity = context;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        BufferedReader bufferedReader;
        String strLine = null;
        float value;
        boolean finished = false;
        switch (mode) {
            case 0:
                ArrayList list = new ArrayList();
                File logsDir = new File(activity.getFilesDir(), "logs");
                // listFiles returns null when the folder does not exist, which yields an empty
                // list.
                File[] listFiles = logsDir.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    for (File logFile : listFiles) {
                        if (logFile.isFile() && !logFile.isHidden()) {
                            // A summary cached in Prefs avoids reparsing; only files without one
                            // are read.
                            LogFileInfo info = Prefs.getLogInfo(activity, logFile.getName());
                            if (info == null) {
                                bufferedReader = null;
                                info = null;
                                finished = false;
                                try {
                                    bufferedReader = new BufferedReader(new FileReader(logFile));
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
                                    info = new LogFileInfo();
                                    info.setFile(logFile);
                                    boolean firstSample = true;
                                    while (true) {
                                        strLine = bufferedReader.readLine();
                                        if (strLine != null) {
                                            strLine = strLine.trim();
                                            if (!strLine.isEmpty()) {
                                                // Each line is expected as time|value; the bar is
                                                // placed in a character class because a bare | means
                                                // alternation in a regex. Lines that do not split
                                                // into exactly two parts are ignored.
                                                String[] split = strLine.split("[|]");
                                                if (split.length == 2) {
                                                    try {
                                                        value = Float.parseFloat(split[1]);
                                                    } catch (Exception e) {
                                                        // A line whose value is not a float is skipped, and
                                                        // reading continues with the next line.
                                                        continue;
                                                    }
                                                    info.addSample(value);
                                                    // The sample is counted before its time is parsed,
                                                    // so the start time comes from the first sample
                                                    // whose time parses; if the first line's time is
                                                    // malformed, the second line's time is used.
                                                    if (firstSample) {
                                                        try {
                                                            info.logFileStartTime = simpleDateFormat.parse(split[0]).getTime();
                                                            firstSample = false;
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            finished = true;
                                            break;
                                        }
                                    }
                                } catch (Exception e) {

                                } finally {
                                    if (bufferedReader != null) {
                                        try {
                                            bufferedReader.close();
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                                // A file that was read only in part or holds no samples gives no
                                // entry and is not cached, so it is parsed again on the next load.
                                if ((!finished) || info.sampleCount == 0) {
                                    info = null;
                                }
                                if (info != null) {
                                    // The summary and start time are cached under the file name,
                                    // which is the key Prefs.getLogInfo looks up above.
                                    Prefs.putLogInfo(activity, logFile.getName(), info);
                                    Prefs.putLogTimestamp(activity, logFile.getName(), info.logFileStartTime);
                                }
                            }
                            if (info != null) {
                                // The current File is attached whether the summary came from Prefs
                                // or from parsing.
                                info.setFile(logFile);
                                int i = -1;
                                // Insertion keeps the list newest first by stopping at the first
                                // entry older than the new log. With start times [300, 100] and a
                                // new 200, it stops at index 1 and gives [300, 200, 100]; if no
                                // entry is older, i ends at list.size() and the log goes last.
                                for (i = 0; i < list.size(); i++) {
                                    if (((LogFileInfo) list.get(i)).logFileStartTime < info.logFileStartTime) {
                                        break;
                                    }
                                }

                                if (i >= 0) {
                                    list.add(i, info);
                                } else {
                                    list.add(info);
                                }
                            }
                        }
                    }
                }
                return list;
            default:
                // Only files and stored info are removed here; the list itself is cleared in
                // onPostExecute on the UI thread.
                Iterator it = activity.logFiles.iterator();
                while (true) {
                    if (it.hasNext()) {
                        LogFileInfo logFileInfo = (LogFileInfo) it.next();
                        logFileInfo.file.delete();
                        Prefs.removeLogInfo(activity, logFileInfo.fileName);
                    } else {
                        return null;
                    }
                }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0:
                ArrayList<LogFileInfo> list = (ArrayList<LogFileInfo>) result;
                // isClosing skips view updates for an activity that is finishing.
                if (!activity.isClosing()) {
                    activity.vProgress.setVisibility(View.GONE);

                    activity.logFiles.clear();
                    activity.logFiles.addAll(list);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            default:
                if (!activity.isClosing()) {

                    activity.vProgress.setVisibility(View.GONE);
                    activity.logFiles.clear();
                    activity.adapter.notifyDataSetChanged();
                }
        }
    }
}
