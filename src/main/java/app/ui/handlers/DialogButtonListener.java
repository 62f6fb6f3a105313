package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

import com.privomex.light.meter.ui.MainActivity;

/**
 * The confirm-save dialog's answers, each closing it: 0 reset without saving, 1 save then reset,
 * 2 leave without saving, 3 save then leave.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;
    public final int mode;

    public DialogButtonListener(MainActivity activity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (mode == 1 || mode == 3) {
            activity.onClickSave();
        }
        if (mode < 2) {
            activity.resetStatistic();
        } else {
            activity.finish();
        }
    }
}
