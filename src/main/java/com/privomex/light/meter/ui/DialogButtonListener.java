/*
 * Handles the positive button of the log screens' confirmation dialogs, choosing the action by the
 * mode set at construction. Mode 0 shares the log open in HisDetailActivity and mode 1 deletes it.
 * Any other mode deletes every log listed in HisActivity on a background task.
 */
package com.privomex.light.meter.ui;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;

import com.privomex.light.meter.R;

import prefs.Prefs;
import utils.AppUtils;

/**
 * Dialog click listener for sharing a log, deleting a log or deleting all logs
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final BaseActivity activity;

    public DialogButtonListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Each mode casts activity to one screen type: modes 0 and 1 need a HisDetailActivity and
        // the rest need a HisActivity, or the cast throws.
        switch(mode) {
            case 0:
                HisDetailActivity hisDetailActivity = (HisDetailActivity) activity;
                hisDetailActivity.onShareFile();
                break;
            case 1:
                hisDetailActivity = (HisDetailActivity) activity;
                // The stored log info is removed only once the file itself is gone; if deletion
                // fails, the screen stays open and shows an error.
                if (hisDetailActivity.logFileInfo.file.delete()) {
                    Prefs.removeLogInfo(hisDetailActivity, hisDetailActivity.logFileInfo.fileName);

                    // RESULT_OK is reported to the caller before finishing.
                    hisDetailActivity.setResult(HisDetailActivity.RESULT_OK);
                    hisDetailActivity.finish();
                } else {
                    AppUtils.showMessage(hisDetailActivity, R.string.msg_system_fail);
                }
                break;
            default:
                HisActivity hisActivity = (HisActivity) activity;

                // In mode 1, LogLoadTask deletes every listed file and its stored info in the
                // background, then hides the progress view shown here.
                AsyncTask loadTask = new LogLoadTask(hisActivity, 1);
                hisActivity.vProgress.setVisibility(View.VISIBLE);
                loadTask.execute(new Void[0]);
                break;
        }
    }
}
