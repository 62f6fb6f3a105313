package app.ui.handlers;

import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privomex.light.meter.R;
import com.privomex.light.meter.ui.SettingsActivity;

/**
 * Only the custom factor option enables the input field. Every selection hides the hint.
 */
public final class FactorRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final EditText factorField;
    public final TextView hint;

    public FactorRadioListener(EditText factorField, TextView hint) {
        this.factorField = factorField;
        this.hint = hint;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int defaultValue = SettingsActivity.DEFAULT_VALUE;
        EditText editText = this.factorField;
        if (checkedId == R.id.rb_factor_custom) {
            editText.setEnabled(true);
        } else {
            editText.setEnabled(false);
        }
        // Visibility 4 is INVISIBLE, so the hint keeps its space and the layout does not shift.
        this.hint.setVisibility(4);
    }
}
