/*
 * Runs a stored action each time a dialog is dismissed; the constructor takes a
 * MainActivityRunnable but keeps it as a plain Runnable.
 */
package app.ads;

import android.content.DialogInterface;

import app.ui.handlers.MainActivityRunnable;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final Runnable onDismissAction;

    public DialogDismissListener(MainActivityRunnable onDismissAction) {
        this.onDismissAction = onDismissAction;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        onDismissAction.run();
    }

}
