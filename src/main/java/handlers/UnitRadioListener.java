package handlers;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privomex.light.meter.R;

/**
 * The unit dialog's unit choice. W/m2 enables the factor controls, with the custom field only while
 * the custom factor is ticked; lux and FC disable them. Every change hides the error.
 */
public final class UnitRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final TextView factorLabel;
    public final RadioButton factor0079;
    public final RadioButton factor0083;
    public final RadioButton factorCustom;
    public final RadioGroup factorGroup;
    public final EditText customField;
    public final TextView errorText;

    public UnitRadioListener(TextView factorLabel, RadioButton factor0079, RadioButton factor0083, RadioButton factorCustom,
            RadioGroup factorGroup, EditText customField, TextView errorText) {
        this.factorLabel = factorLabel;
        this.factor0079 = factor0079;
        this.factor0083 = factor0083;
        this.factorCustom = factorCustom;
        this.factorGroup = factorGroup;
        this.customField = customField;
        this.errorText = errorText;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean wpm2 = checkedId == R.id.rb_wpm2;
        factorLabel.setEnabled(wpm2);
        factor0079.setEnabled(wpm2);
        factor0083.setEnabled(wpm2);
        factorCustom.setEnabled(wpm2);
        customField.setEnabled(wpm2 && factorGroup.getCheckedRadioButtonId() == R.id.rb_factor_custom);
        errorText.setVisibility(View.INVISIBLE);
    }
}
