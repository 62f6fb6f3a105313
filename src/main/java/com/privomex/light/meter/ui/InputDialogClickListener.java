package com.privomex.light.meter.ui;

import android.app.AlertDialog;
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

/**
 * One click handler serves three input dialogs. Modes 0 and 1 need a SettingsActivity and any
 * other mode needs a HisDetailActivity, or the casts below throw. extra is the current text as a
 * String for modes 0 and 1, and a two-element String array for the rename.
 */
public final class InputDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseActivity activity;
    public final EditText input;
    public final TextView errorView;
    public final Serializable extra;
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
			  final String s = (String)this.extra;
	            if (this.input.getText() == null) {
	                this.errorView.setText(R.string.input_max_invalid_value);
	                this.errorView.setVisibility(View.VISIBLE);
	                return;
	            }
	            final String string = this.input.getText().toString();
	            if (string != null && !string.trim().isEmpty()) {
	                final String trim = string.trim();
	                // Unchanged text closes the dialog without writing anything.
	                if (trim.equals(s)) {
	                    this.dialog.dismiss();
	                    return;
	                }
	                try {
	                    final float float1 = Float.parseFloat(trim);
	                    // The calibration factor must be positive; zero and negatives are
	                    // rejected.
	                    if (float1 <= 0.0f) {
	                        this.errorView.setText(R.string.input_max_invalid_value);
	                        this.errorView.setVisibility(View.VISIBLE);
	                        return;
	                    }
					   final SharedPreferences.Editor edit = this.activity.getSharedPreferences("settings", 0).edit();
					   edit.putFloat("CALIBRATION", float1);
					   edit.apply();
	                    // apply updates the in-memory preferences at once, so this read already
	                    // sees the new factor.
	                    final float calibrationValue = this.activity.getSharedPreferences("settings", 0).getFloat("CALIBRATION", 1.0f);
	                    ((SettingsActivity) this.activity).tvCalibration.setText("x " + calibrationValue);
	                    this.dialog.dismiss();
	                }
	                catch (Exception ex) {
	                    this.errorView.setText(R.string.input_max_invalid_value);
	                    this.errorView.setVisibility(View.VISIBLE);
	                }
	                return;
	            }
	            this.errorView.setText(R.string.input_max_invalid_value);
	            this.errorView.setVisibility(View.VISIBLE);
	            return;
		case 1:
			final String s2 = (String)this.extra;
              if (this.input.getText() == null) {
                  this.errorView.setText(R.string.input_max_invalid_value);
                  this.errorView.setVisibility(View.VISIBLE);
                  return;
              }
              final String string2 = this.input.getText().toString();
              if (string2 != null && !string2.trim().isEmpty()) {
                  final String trim2 = string2.trim();
                  // The comparison is against the text as shown, so an unchanged value neither
                  // writes nor broadcasts.
                  if (trim2.equals(s2)) {
                      this.dialog.dismiss();
                      return;
                  }
                  try {
                      float float2 = Float.parseFloat(trim2);
                      // The entry is in the display unit but is stored unconverted; e.g. 100 in
                      // unit 2 becomes about 1076.4.
                      if (Prefs.getUnit(this.activity) == 2) {
                          float2 /= 0.09290304f;
                      } else if (Prefs.getUnit(this.activity) == 3) {
                          float2 /= Prefs.getCustomUnitFactor(this.activity);
                      }
                      // The limit applies after conversion, so the smallest accepted entry depends
                      // on the unit.
                      if (float2 < 1.0f) {
                          this.errorView.setText(R.string.input_max_invalid_value);
                          this.errorView.setVisibility(View.VISIBLE);
                          return;
                      }
          			final SharedPreferences.Editor edit2 = activity.getSharedPreferences("settings", 0).edit();
			          edit2.putFloat("MAX_VALUE", float2);
				      edit2.apply();
                      
					  final Intent intent = new Intent("com.privomex.light.meter.ACTION_MAX_LEVEL_CHANGED");
			          // Limited to this package, so only the app's own receivers get it.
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
			  // array[0] is the name the dialog started with; array[1] is appended to the new
			  // name.
			  final String[] array = (String[])this.extra;
		        if (this.input.getText() == null) {
		            this.errorView.setText(R.string.msg_file_name_empty);
		            this.errorView.setVisibility(View.VISIBLE);
		            return;
		        }
		        final String string3 = this.input.getText().toString();
		        if (string3 == null || string3.trim().isEmpty()) {
		            this.errorView.setText(R.string.msg_file_name_empty);
		            this.errorView.setVisibility(View.VISIBLE);
		            return;
		        }
		        final String trim3 = string3.trim();
		        if (trim3.equals(array[0])) {
		            this.dialog.dismiss();
		            return;
		        }
		        final File oldFile = ((HisDetailActivity) this.activity).logFileInfo.file;
		        final File file = new File(oldFile.getParentFile(), trim3 + array[1]);
		        // An existing file is never overwritten.
		        if (file.exists()) {
		            this.errorView.setText(R.string.msg_file_name_exist);
		            this.errorView.setVisibility(View.VISIBLE);
		            return;
		        }
		        try {
		            // Preferences are touched only after the file itself has been renamed.
		            if (oldFile.renameTo(file)) {
		                final String name = oldFile.getName();
		                final String name2 = file.getName();
		                // Index entries are keyed by file name. The entry, its notes and a
		                // positive timestamp all move to the new name.
		                final LogFileInfo logInfo = Prefs.getLogInfo(this.activity, name);
		                if (logInfo != null) {
		                    Prefs.removeLogInfo(this.activity, name);
		                    Prefs.putLogInfo(this.activity, name2, logInfo);
		                    if (logInfo.notes != null && !logInfo.notes.isEmpty()) {
		                        final String o = logInfo.notes;
		                        final SharedPreferences.Editor edit3 = activity.getSharedPreferences("index_logs", 0).edit();
					            edit3.putString(Prefs.noteKey(name2), o);
					            edit3.apply();
		                    }
		                    final long timestamp = logInfo.logFileStartTime;
		                    if (timestamp > 0L) {
		                        Prefs.putLogTimestamp(this.activity, name2, timestamp);
		                    }
		                }
                        ((HisDetailActivity) this.activity).logFileInfo.setFile(file);
		                ((HisDetailActivity) this.activity).tvLogFileName.setText(((HisDetailActivity) this.activity).logFileInfo.fileName);
		                final Intent intent2 = new Intent();
		                intent2.putExtra("NEW_FILE_PATH", file.getAbsolutePath());
		                // -1 is RESULT_OK, and the caller receives the new path.
		                this.activity.setResult(-1, intent2);
		                AppUtils.showToast(this.activity, R.string.msg_rename_file_ok);
		            }
		            else {
		                AppUtils.showToast(this.activity, R.string.msg_rename_file_failed);
		            }
		        }
		        catch (Exception ex3) {
		            AppUtils.showToast(this.activity, R.string.msg_rename_file_failed);
		        }
		        // The dialog closes whether or not the rename worked; a failure is reported by
		        // toast.
		        this.dialog.dismiss();
			break;
		}
    }
}
