/*
 * Validates the text typed into a dialog and applies it, with the behaviour chosen by mode. Mode 0
 * stores a positive calibration multiplier, mode 1 stores a maximum level converted back to lux,
 * and any other mode renames the log file shown by the hosting history detail screen. Each branch
 * shows a message in errorView and keeps the dialog open on bad input, and dismisses the dialog at
 * once when the trimmed text equals the starting value passed in extra. The activity is cast to
 * the screen each mode expects, so the listener must be built with a matching activity and extra
 * type.
 */
package com.privomex.light.meter.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privomex.light.meter.R;

import model.LogFileInfo;
import utils.AppUtils;
import prefs.Prefs;

import java.io.File;
import java.io.Serializable;

public final class InputDialogClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for calibration, 1 for the maximum level, any other value
     * for renaming.
     */
    public final int mode;
    public final BaseActivity activity;
    public final EditText input;
    public final TextView errorView;
    /**
     * For modes 0 and 1 a String holding the value the dialog opened with; for renaming a
     * two-element String array, as the rename branch describes.
     */
    public final Serializable extra;
    /**
     * Dismissed on success or on unchanged input, and left open while an error is shown so the
     * user can correct the text.
     */
    public final AlertDialog dialog;

    public InputDialogClickListener(BaseActivity activity, EditText input, TextView errorView, Serializable extra,
            AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.input = input;
        this.errorView = errorView;
        this.extra = extra;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
		case 0:
			  // A non-String extra makes this cast throw ClassCastException before any validation
			  // runs.
			  final String oldCalibration = (String)this.extra;
	            if (this.input.getText() == null) {
	                this.errorView.setText(R.string.input_max_invalid_value);
	                this.errorView.setVisibility(View.VISIBLE);
	                return;
	            }
	            final String calibrationInput = this.input.getText().toString();
	            // Whitespace-only text falls through to the invalid-value message after this
	            // block.
	            if (calibrationInput != null && !calibrationInput.trim().isEmpty()) {
	                final String calibrationText = calibrationInput.trim();
	                // The comparison is textual after trimming, so " 2.5 " against an old "2.5"
	                // just dismisses, while "2.50" is not equal and goes on to parse and store
	                // 2.5.
	                if (calibrationText.equals(oldCalibration)) {
	                    this.dialog.dismiss();
	                    return;
	                }
	                try {
	                    // Text such as "abc" makes parseFloat throw, and the catch below shows the
	                    // same invalid-value message.
	                    final float calibration = Float.parseFloat(calibrationText);
	                    // Zero and negative multipliers are rejected, so a stored calibration is
	                    // always above zero.
	                    if (calibration <= 0.0f) {
	                        this.errorView.setText(R.string.input_max_invalid_value);
	                        this.errorView.setVisibility(View.VISIBLE);
	                        return;
	                    }
					   final SharedPreferences.Editor calibrationEditor = this.activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
					   calibrationEditor.putFloat("CALIBRATION", calibration);
					   calibrationEditor.apply();
	                    // apply has already updated the in-memory preferences, so this read
	                    // returns the new value; input 2.5 labels the setting "x 2.5".
	                    final float calibrationValue = this.activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getFloat("CALIBRATION", 1.0f);
	                    ((SettingsActivity) this.activity).tvCalibration.setText("x " + calibrationValue);
	                    this.dialog.dismiss();
	                }
	                catch (Exception ex) {
	                    this.errorView.setText(R.string.input_max_invalid_value);
	                    this.errorView.setVisibility(View.VISIBLE);
	                }
	                // Reached after success or a caught error, so the empty-input message below is
	                // shown only for blank text.
	                return;
	            }
	            this.errorView.setText(R.string.input_max_invalid_value);
	            this.errorView.setVisibility(View.VISIBLE);
	            return;
		case 1:
			final String oldMax = (String)this.extra;
              if (this.input.getText() == null) {
                  this.errorView.setText(R.string.input_max_invalid_value);
                  this.errorView.setVisibility(View.VISIBLE);
                  return;
              }
              final String maxInput = this.input.getText().toString();
              if (maxInput != null && !maxInput.trim().isEmpty()) {
                  final String maxText = maxInput.trim();
                  if (maxText.equals(oldMax)) {
                      this.dialog.dismiss();
                      return;
                  }
                  try {
                      // The entered number is in the current display unit; dividing converts it
                      // back to lux, so MAX_VALUE is held in lux. With unit 3 and a custom factor
                      // of 2, entering 500 stores 250.
                      float maxLux = Float.parseFloat(maxText);
                      if (Prefs.getUnit(this.activity) == 2) {
                          maxLux /= 0.09290304f;
                      } else if (Prefs.getUnit(this.activity) == 3) {
                          maxLux /= Prefs.getCustomUnitFactor(this.activity);
                      }
                      // The check runs after conversion, so the lower bound is 1 lux whatever unit
                      // the user typed in.
                      if (maxLux < 1.0f) {
                          this.errorView.setText(R.string.input_max_invalid_value);
                          this.errorView.setVisibility(View.VISIBLE);
                          return;
                      }
          			final SharedPreferences.Editor maxEditor = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
			          maxEditor.putFloat("MAX_VALUE", maxLux);
				      maxEditor.apply();
                      
					  // Limited to this package; UnitChangeReceiver handles this action by
					  // redrawing the analog meter.
					  final Intent intent = new Intent("com.privomex.light.meter.ACTION_MAX_LEVEL_CHANGED");
			          intent.setPackage("com.privomex.light.meter");
			          activity.sendBroadcast(intent);
                      
                      ((SettingsActivity) this.activity).refreshMaxLevel();
                      this.dialog.dismiss();
                  }
                  catch (Exception ex2) {
                      this.errorView.setText(R.string.input_max_invalid_value);
                      this.errorView.setVisibility(View.VISIBLE);
                  }
                  return;
              }
              this.errorView.setText(R.string.input_max_invalid_value);
              this.errorView.setVisibility(View.VISIBLE);
              return;
		default:
			  // nameParts[0] is the name the dialog started with; nameParts[1] is appended to the new
			  // name.
			  final String[] nameParts = (String[])this.extra;
		        if (this.input.getText() == null) {
		            this.errorView.setText(R.string.msg_file_name_empty);
		            this.errorView.setVisibility(View.VISIBLE);
		            return;
		        }
		        final String nameInput = this.input.getText().toString();
		        if (nameInput == null || nameInput.trim().isEmpty()) {
		            this.errorView.setText(R.string.msg_file_name_empty);
		            this.errorView.setVisibility(View.VISIBLE);
		            return;
		        }
		        final String newName = nameInput.trim();
		        // An unchanged name closes the dialog without touching the file or its stored
		        // info.
		        if (newName.equals(nameParts[0])) {
		            this.dialog.dismiss();
		            return;
		        }
		        final File oldFile = ((HisDetailActivity) this.activity).logFileInfo.file;
		        // The new file stays in the old file's folder and gets nameParts[1] appended; with
		        // a suffix of ".txt", typing "walk" gives walk.txt.
		        final File file = new File(oldFile.getParentFile(), newName + nameParts[1]);
		        // An existing target is never overwritten; the dialog stays open for another name.
		        if (file.exists()) {
		            this.errorView.setText(R.string.msg_file_name_exist);
		            this.errorView.setVisibility(View.VISIBLE);
		            return;
		        }
		        try {
		            // renameTo reports failure by returning false rather than throwing, so both
		            // the else branch and the catch show the failure toast.
		            if (oldFile.renameTo(file)) {
		                final String oldName = oldFile.getName();
		                final String newFileName = file.getName();
		                // Log info in preferences is keyed by file name, so it is moved from the
		                // old key to the new one; without this the renamed log would lose its
		                // stored details.
		                final LogFileInfo logInfo = Prefs.getLogInfo(this.activity, oldName);
		                if (logInfo != null) {
		                    Prefs.removeLogInfo(this.activity, oldName);
		                    Prefs.putLogInfo(this.activity, newFileName, logInfo);
		                    if (logInfo.notes != null && !logInfo.notes.isEmpty()) {
		                        final SharedPreferences.Editor notesEditor = activity.getSharedPreferences("index_logs", Context.MODE_PRIVATE).edit();
					            // Notes are also written under the note key for the new name, and
					            // only when not empty.
					            notesEditor.putString(Prefs.noteKey(newFileName), logInfo.notes);
					            notesEditor.apply();
		                    }
		                    final long timestamp = logInfo.logFileStartTime;
		                    if (timestamp > 0L) {
		                        // The start time is copied only when positive.
		                        Prefs.putLogTimestamp(this.activity, newFileName, timestamp);
		                    }
		                }
                        ((HisDetailActivity) this.activity).logFileInfo.setFile(file);
		                ((HisDetailActivity) this.activity).tvLogFileName.setText(((HisDetailActivity) this.activity).logFileInfo.fileName);
		                final Intent intent = new Intent();
		                intent.putExtra("NEW_FILE_PATH", file.getAbsolutePath());
		                // The caller receives the new path.
		                this.activity.setResult(Activity.RESULT_OK, intent);
		                AppUtils.showToast(this.activity, R.string.msg_rename_file_ok);
		            }
		            else {
		                AppUtils.showToast(this.activity, R.string.msg_rename_file_failed);
		            }
		        }
		        catch (Exception ex3) {
		            AppUtils.showToast(this.activity, R.string.msg_rename_file_failed);
		        }
		        // Unlike the validation errors above, the dialog closes after any rename attempt,
		        // whether it worked or not.
		        this.dialog.dismiss();
			break;
		}
    }
}
