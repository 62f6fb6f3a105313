/*
 * Switch listener that saves a toggle straight to the private "settings" preferences. Mode 0
 * writes AUTO_SAVE and any other mode writes AUTO_RUN, each holding the new checked state.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.privomex.light.meter.ui.SettingsActivity;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;
    public final int mode;

    public SettingsToggleListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean checked) {
        switch (mode) {
            case 0:
                SharedPreferences.Editor editor = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
                editor.putBoolean("AUTO_SAVE", checked);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so later reads see the value without blocking the UI.
                editor.apply();
                break;
            default:
                SharedPreferences.Editor editor2 = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
                editor2.putBoolean("AUTO_RUN", checked);
                editor2.apply();
                break;
        }
    }
}
