package app.ui.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.privomex.light.meter.ui.SettingsActivity;

/**
 * Saves a switch state to the "settings" preferences. Mode 0 writes AUTO_SAVE, and any other mode
 * writes AUTO_RUN.
 */
public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;
    public final int mode;

    public SettingsToggleListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean checked) {
        int mode = this.mode;
        Context context = this.activity;
        switch (mode) {
            case 0:
                int defaultValue = SettingsActivity.DEFAULT_VALUE;
                // apply() updates the in-memory preferences at once and writes to disk later. A
                // read right after sees the new value.
                SharedPreferences.Editor editor = context.getSharedPreferences("settings", 0).edit();
                editor.putBoolean("AUTO_SAVE", checked);
                editor.apply();
                break;
            default:
                int defaultValue2 = SettingsActivity.DEFAULT_VALUE;
                SharedPreferences.Editor editor2 = context.getSharedPreferences("settings", 0).edit();
                editor2.putBoolean("AUTO_RUN", checked);
                editor2.apply();
                break;
        }
    }
}
