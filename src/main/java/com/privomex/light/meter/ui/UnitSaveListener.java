/*
 * Reads the dialog's two radio groups and custom field when OK is pressed and checks a custom
 * factor. Only when the unit or the factor differs from the values the dialog opened with does it
 * write both through Prefs, send ACTION_UNIT_CHANGED and update SettingsActivity's unit row and
 * max level. The old values come in through the constructor, so they must be the ones stored when
 * the dialog was shown.
 */
package com.privomex.light.meter.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privomex.light.meter.R;

import utils.AppUtils;
import prefs.Prefs;

/**
 * The unit dialog's OK: stores the ticked unit (1 lux, 2 FC, 3 W/m2) and, for W/m2, the ticked
 * factor or the custom one, which must be a positive number. A change is broadcast to the app's
 * own receivers and refreshes the settings rows; no change just closes the dialog.
 */
public final class UnitSaveListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final RadioGroup unitGroup;
    public final float oldFactor;
    public final int oldUnit;
    public final AlertDialog dialog;
    public final RadioGroup factorGroup;
    public final EditText customField;
    public final TextView errorText;

    public UnitSaveListener(SettingsActivity activity, RadioGroup unitGroup, float oldFactor, int oldUnit, AlertDialog dialog,
            RadioGroup factorGroup, EditText customField, TextView errorText) {
        this.activity = activity;
        this.unitGroup = unitGroup;
        this.oldFactor = oldFactor;
        this.oldUnit = oldUnit;
        this.dialog = dialog;
        this.factorGroup = factorGroup;
        this.customField = customField;
        this.errorText = errorText;
    }

    @Override
    public final void onClick(View view) {
        int checkedUnit = unitGroup.getCheckedRadioButtonId();
        // Anything other than FC or W/m2, including no checked button (-1), maps to 1, lux.
        int unit = checkedUnit == R.id.rb_fc ? 2 : checkedUnit == R.id.rb_wpm2 ? 3 : 1;
        // For lux and FC the factor stays at oldFactor, so only a unit change counts, and
        // setCustomUnitFactor later writes the same factor back.
        float factor = oldFactor;
        if (unit == 3) {
            int checkedFactor = factorGroup.getCheckedRadioButtonId();
            if (checkedFactor == R.id.rb_factor_0079) {
                factor = 0.0079f;
            } else if (checkedFactor == R.id.rb_factor_0083) {
                factor = 0.0083f;
            } else {
                try {
                    factor = Float.parseFloat(customField.getText().toString().trim());
                } catch (NumberFormatException e) {
                    factor = 0f;
                }
                // Written as !(factor > 0f) so NaN fails too: "abc" becomes 0 and "NaN" parses to
                // NaN, and both are rejected, as are 0 and "-1". The error shows and the dialog
                // stays open for another try.
                if (!(factor > 0f)) {
                    errorText.setText(R.string.input_max_invalid_value);
                    errorText.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        // Example: opened at unit 3 with 0.0079, OK with 0.0079 still ticked just closes; ticking
        // 0.0083 instead saves and broadcasts.
        if (unit == oldUnit && factor == oldFactor) {
            dialog.dismiss();
            return;
        }
        Prefs.setUnit(activity, unit);
        Prefs.setCustomUnitFactor(activity, factor);
        Intent intent = new Intent("com.privomex.light.meter.ACTION_UNIT_CHANGED");
        // setPackage limits delivery to receivers in the app's own package.
        intent.setPackage("com.privomex.light.meter");
        activity.sendBroadcast(intent);
        activity.tvUnit.setText(AppUtils.getUnitLabel(activity));
        activity.refreshMaxLevel();
        dialog.dismiss();
    }
}
