/*
 * Radio-group listener that lets the user type into factorField only while the custom factor
 * button is checked. It also hides the hint on every change of selection.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privomex.light.meter.R;

public final class FactorRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final EditText factorField;
    public final TextView hint;

    public FactorRadioListener(EditText factorField, TextView hint) {
        this.factorField = factorField;
        this.hint = hint;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id disables the field, including -1, which the group reports when its
        // selection is cleared.
        if (checkedId == R.id.rb_factor_custom) {
            factorField.setEnabled(true);
        } else {
            factorField.setEnabled(false);
        }
        // INVISIBLE, so the hint keeps its space and the layout does not shift.
        this.hint.setVisibility(View.INVISIBLE);
    }
}
