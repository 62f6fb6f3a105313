package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

/**
 * A cancel or close view that dismisses its dialog, whatever the mode.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int mode;

    public DialogDismissListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
