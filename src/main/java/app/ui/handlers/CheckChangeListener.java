/*
 * Writes each change of the box straight to the "settings" preferences, the same file
 * Prefs.settings opens; the listener keeps no state of its own.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.privomex.light.meter.ui.MainActivity;

/**
 * The confirm-save dialog's "never show" box, in every mode: ticked, the prompt is turned off.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;
    public final int mode;

    public CheckChangeListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean checked) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        // Stored inverted: a ticked box (true) writes false, so unticking it again brings the
        // prompt back; apply writes without blocking the click.
        editor.putBoolean("SHOW_DLG_CONFIRM_SAVE", !checked);
        editor.apply();
    }
}
