/*
 * Routes a click on the log detail screen to one of its handlers, chosen by the mode fixed at
 * construction.
 */
package app.ui.handlers;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.privomex.light.meter.ui.HisDetailActivity;

/**
 * Mode picks one HisDetailActivity click handler: 0 rename, 1 share, 2 delete, any other value
 * gets the file.
 */
public final class ActionClickListener extends DebouncingOnClickListener {
    public final HisDetailActivity activity;
    public final int mode;

    public ActionClickListener(HisDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        // DebouncingOnClickListener calls doClick only for clicks it lets through, so a quick
        // repeat tap does not run a handler twice; mode 3, or any value outside 0 to 2, falls to
        // the default.
        switch (mode) {
            case 0:
                activity.onRenameLogFile();
                break;
            case 1:
                activity.onShareFile();
                break;
            case 2:
                activity.onDeleteFile();
                break;
            default:
                activity.onGetLogFile();
                break;
        }
    }
}
