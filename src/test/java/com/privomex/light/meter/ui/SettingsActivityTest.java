/*
 * Clicks through SettingsActivity's rows and dialogs and checks what ends up in Prefs, on the
 * labels, in broadcasts and in started intents. Dialog input is typed into the field and confirmed
 * with OK; a refused entry leaves the dialog open with its error line visible. Amounts are stored
 * in lux and shown or entered in the chosen unit, so several tests switch the unit and check the
 * conversion both ways. A MainActivity built in the same test receives unit and range changes once
 * the main looper runs.
 */
package com.privomex.light.meter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privomex.light.meter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import prefs.Prefs;

/** The settings screen's jobs, clicked through as a user would. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * JUnit makes a new test object for each test, so every test starts with a freshly built
     * settings screen.
     */
    private SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

    private void click(int rowId) {
        activity.findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row, then fills the dialog's field with each text in turn and presses OK. */
    private AlertDialog enter(int rowId, int fieldId, String... texts) {
        // With no texts this only opens the dialog, which lets a test read the prefilled field.
        click(rowId);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (String text : texts) {
            ((EditText) dialog.findViewById(fieldId)).setText(text);
            // OK is pressed after each text on the same dialog, so an early refused entry can be
            // followed by a retry.
            dialog.findViewById(R.id.tv_ok).performClick();
        }
        return dialog;
    }

    private boolean errorShown(AlertDialog dialog) {
        // An error counts only while the dialog is still open, since accepted input closes it.
        return dialog.isShowing() && dialog.findViewById(R.id.tv_msg_err).getVisibility() == View.VISIBLE;
    }

    private List<Intent> broadcasts(String action) {
        List<Intent> sent = new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents());
        // Keeps only this app's broadcasts whose action is the package name followed by the given
        // suffix.
        sent.removeIf(intent -> !intent.getAction().equals("com.privomex.light.meter." + action));
        return sent;
    }

    @Test
    public void autoRunAndAutoSaveRowsToggleTheStoredSwitches() {
        // Defaults are auto-run on and auto-save off.
        assertTrue(activity.swAutoRun.isChecked());
        assertFalse(activity.swAutoSave.isChecked());
        click(R.id.ll_item_auto_start);
        click(R.id.ll_item_auto_save);
        assertFalse(Prefs.settings(activity).getBoolean("AUTO_RUN", true));
        assertTrue(Prefs.isAutoSave(activity));
        // A fresh screen reads the switches back from Prefs, proving the rows stored them.
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(activity.swAutoRun.isChecked());
        assertTrue(activity.swAutoSave.isChecked());
    }

    @Test
    public void calibrationStoresAPositiveNumberAndShowsIt() {
        AlertDialog dialog = enter(R.id.ll_item_calibration, R.id.ed_max_value, "1.5");
        assertEquals(1.5f, Prefs.settings(activity).getFloat("CALIBRATION", 1f), 0f);
        // The label shows the factor as "x" followed by the number.
        assertEquals("x 1.5", activity.tvCalibration.getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void calibrationRefusesEmptyZeroNegativeAndNonNumericInput() {
        for (String text : new String[] {"", "0", "-2", "abc"}) {
            AlertDialog dialog = enter(R.id.ll_item_calibration, R.id.ed_max_value, text);
            assertTrue(text, errorShown(dialog));
            dialog.dismiss();
        }
        // No refused entry wrote the key, and the label still shows the default factor of 1.0.
        assertFalse(Prefs.settings(activity).contains("CALIBRATION"));
        assertEquals("x 1.0", activity.tvCalibration.getText().toString());
    }

    @Test
    public void maxLevelIsStoredInLuxAndRescalesTheGauge() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The default range is 12000 lux.
        assertEquals("12000 LUX", activity.tvMaxLevel.getText().toString());
        AlertDialog dialog = enter(R.id.ll_item_max_range, R.id.ed_max_value, "5000");
        assertEquals(5000f, Prefs.getMaxValue(activity), 0f);
        assertEquals("5000 LUX", activity.tvMaxLevel.getText().toString());
        assertFalse(dialog.isShowing());
        // The running MainActivity only picks up the new range after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5000f, main.ometer.maxValue, 0f);
    }

    @Test
    public void maxLevelIsEnteredInTheCurrentUnitAndIsAtLeastOneLux() {
        // 0.5 lux is under the 1 lux floor and "abc" is not a number, so both are refused.
        AlertDialog dialog = enter(R.id.ll_item_max_range, R.id.ed_max_value, "0.5", "abc");
        assertTrue(errorShown(dialog));
        Prefs.setUnit(activity, 2);
        dialog = enter(R.id.ll_item_max_range, R.id.ed_max_value);
        // In FC the field is prefilled with 12000 × 0.09290304 = 1114.836, shown as 1114.8.
        assertEquals("1114.8", ((EditText) dialog.findViewById(R.id.ed_max_value)).getText().toString());
        assertEquals("FC", ((TextView) dialog.findViewById(R.id.tv_unit)).getText().toString());
        // 0.05 FC is about 0.54 lux, under the floor, so the stored 12000 stays.
        enter(R.id.ll_item_max_range, R.id.ed_max_value, "0.05");
        assertEquals(12000f, Prefs.getMaxValue(activity), 0f);
        enter(R.id.ll_item_max_range, R.id.ed_max_value, "100");
        // 100 FC is stored as 100 / 0.09290304 ≈ 1076.4 lux, yet it is shown back as 100 FC.
        assertEquals(100 / 0.09290304f, Prefs.getMaxValue(activity), 0.01f);
        assertEquals("100 FC", activity.tvMaxLevel.getText().toString());
        Prefs.setUnit(activity, 3);
        enter(R.id.ll_item_max_range, R.id.ed_max_value, "7.9");
        // In W/m2 with the default factor of 0.0079, 7.9 is stored as 1000 lux.
        assertEquals(1000f, Prefs.getMaxValue(activity), 0.01f);
        assertEquals("7.9 W/m2", activity.tvMaxLevel.getText().toString());
    }

    @Test
    public void unitDialogStoresAndBroadcastsTheChosenUnit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(R.id.ll_item_unit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.rb_fc).performClick();
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        // Unit 2 is FC; the max-level label is converted with it, 12000 lux → 1114.8 FC.
        assertEquals(2, Prefs.getUnit(activity));
        assertEquals("FC", activity.tvUnit.getText().toString());
        assertEquals("1114.8 FC", activity.tvMaxLevel.getText().toString());
        // The broadcast is addressed to this app's own package.
        assertEquals("com.privomex.light.meter", broadcasts("ACTION_UNIT_CHANGED").get(0).getPackage());
        shadowOf(Looper.getMainLooper()).idle();
        // MainActivity's gauge switches unit only after the main looper runs.
        assertEquals("FC", main.ometer.unit);

        click(R.id.ll_item_unit);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.rb_wpm2).performClick();
        dialog.findViewById(R.id.rb_factor_0083).performClick();
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(3, Prefs.getUnit(activity));
        assertEquals(0.0083f, Prefs.getCustomUnitFactor(activity), 0f);
        // With the 0.0083 factor, 12000 lux × 0.0083 = 99.6 W/m2.
        assertEquals("99.6 W/m2", activity.tvMaxLevel.getText().toString());
    }

    @Test
    public void unitDialogEnablesTheFactorOnlyForWpm2AndRefusesABadCustomFactor() {
        click(R.id.ll_item_unit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View factor = dialog.findViewById(R.id.rb_factor_0083);
        View custom = dialog.findViewById(R.id.ed_custom_factor);
        // The factor choices stay disabled unless W/m2 is selected.
        assertFalse(factor.isEnabled());
        dialog.findViewById(R.id.rb_wpm2).performClick();
        assertTrue(factor.isEnabled());
        // The custom field is enabled only while the custom factor is selected.
        assertFalse(custom.isEnabled());
        dialog.findViewById(R.id.rb_factor_custom).performClick();
        assertTrue(custom.isEnabled());
        for (String text : new String[] {"", "0", "-1", "abc"}) {
            ((EditText) custom).setText(text);
            dialog.findViewById(R.id.tv_ok).performClick();
            assertTrue(text, errorShown(dialog));
        }
        // No refused factor changed the unit, which is still the default of 1.
        assertEquals(1, Prefs.getUnit(activity));
        dialog.findViewById(R.id.rb_lux).performClick();
        assertFalse(factor.isEnabled());
        assertFalse(custom.isEnabled());
        // Going back to lux disables both factor inputs and hides the error.
        assertFalse(errorShown(dialog));

        ((EditText) custom).setText("0.01");
        // The custom factor chosen earlier stays selected, so the 0.01 typed while on lux is used
        // once W/m2 is picked.
        dialog.findViewById(R.id.rb_wpm2).performClick();
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(3, Prefs.getUnit(activity));
        assertEquals(0.01f, Prefs.getCustomUnitFactor(activity), 0f);
        assertEquals("W/m2", activity.tvUnit.getText().toString());
    }

    @Test
    public void unitDialogWithNothingChangedOnlyCloses() {
        click(R.id.ll_item_unit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        // With nothing changed, OK sends no broadcast and writes no unit key.
        assertTrue(broadcasts("ACTION_UNIT_CHANGED").isEmpty());
        assertFalse(Prefs.settings(activity).contains("UNIT"));
    }

    @Test
    public void feedbackOpensAMailChooserOrToastsWithoutAMailApp() {
        click(R.id.ll_item_feedback);
        // Feedback starts a chooser that wraps a mailto SENDTO intent.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // With activity checking on, the chooser can no longer be resolved, and the screen falls
        // back to a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.ll_item_feedback);
        assertEquals(activity.getString(R.string.msg_no_email_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheStoreLinkToMatchingApps() {
        click(R.id.ll_item_share);
        // With no app handling ACTION_SEND, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.line";
        app.activityInfo.name = "com.example.line.Share";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("*/*"), app);
        click(R.id.ll_item_share);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.line", share.getPackage());
        // The shared intent goes to that app's package, and its text ends with the store id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.privomex.light.meter"));
    }

    @Test
    public void rateOpensTheStoreAndTheRowHidesAfterwards() {
        click(R.id.ll_item_rate);
        assertEquals("market://details?id=com.privomex.light.meter", shadowOf(activity).getNextStartedActivity().getDataString());
        // The row's state is read on a fresh screen, so the rated flag has to have been stored.
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, activity.vgItemRate.getVisibility());
        assertEquals(View.GONE, activity.vLineRate.getVisibility());
    }

    @Test
    public void guideShowsAndClosesOnOk() {
        click(R.id.ll_item_guide);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void historyRowOpensTheHistory() {
        click(R.id.ll_item_his_manage);
        assertEquals(HisActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
