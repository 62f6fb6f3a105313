/*
 * Confirms deletion in HisActivity. Mode 0 deletes a list of logs on a background LogDeleteTask,
 * and any other mode deletes a single log at once on the calling thread.
 */
package com.privomex.light.meter.ui;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;

import com.privomex.light.meter.R;

import java.io.Serializable;
import java.util.ArrayList;

import prefs.Prefs;
import model.LogFileInfo;
import utils.AppUtils;

/**
 * Dialog click listener that deletes a list of logs or a single log
 */
public final class HisDeleteListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final HisActivity activity;
    /**
     * An ArrayList of LogFileInfo in mode 0 and a single LogFileInfo otherwise; onClick casts it
     * according to the mode.
     */
    public final Serializable data;

    public HisDeleteListener(HisActivity activity, Serializable data, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                ArrayList list = (ArrayList) data;

                AsyncTask deleteTask = new LogDeleteTask(activity, list);
                activity.vProgress.setVisibility(View.VISIBLE);
                deleteTask.execute(new Void[0]);

                break;

            default:
                LogFileInfo info = (LogFileInfo) data;
                // Stored info and the list row are removed only if the file deletion succeeds, so
                // a failure leaves the list unchanged.
                if (info.file.delete()) {
                    // delete log
                    Prefs.removeLogInfo(activity, info.fileName);
                    activity.logFiles.remove(info);
                    activity.adapter.notifyDataSetChanged();
                } else {
                    // fail to delete log file
                    AppUtils.showMessage(activity, R.string.msg_system_fail);
                }

                break;
        }
    }
}
