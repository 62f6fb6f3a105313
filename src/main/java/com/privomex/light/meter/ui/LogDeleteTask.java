/*
 * Deletes a given list of logs off the UI thread. Then, if HisActivity is still open, it hides the
 * progress view and leaves selection mode.
 */
package com.privomex.light.meter.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import prefs.Prefs;
import model.LogFileInfo;

/**
 * Asynchronous background task for deleting multiple logs
 */
public final class LogDeleteTask extends AsyncTask {
    public final ArrayList logs;
    public final HisActivity activity;

    public LogDeleteTask(HisActivity hisActivity, ArrayList logFileInfos) {
        super();
        this.activity = hisActivity;
        this.logs = logFileInfos;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        Iterator iterator = this.logs.iterator();
        // Every entry is removed from Prefs and from activity.logFiles whatever delete returns for
        // its file.
        while (iterator.hasNext()) {
            LogFileInfo logFileInfo = (LogFileInfo) iterator.next();
            logFileInfo.file.delete();
            Prefs.removeLogInfo(activity, logFileInfo.fileName);
            activity.logFiles.remove(logFileInfo);
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        // isClosing skips view updates for an activity that is finishing.
        if (!activity.isClosing()) {
            activity.vProgress.setVisibility(View.GONE);
            activity.setSelectionMode(false);
        }
    }
}
