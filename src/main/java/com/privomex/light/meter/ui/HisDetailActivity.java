/*
 * Shows the details of one saved log, passed in the starting intent under LOG_FILE_INFO, and
 * offers rename, delete, share and get-file actions on it. onCreate sets the title, hides the
 * content behind a progress view and starts a LogFileTask in DEFAULT_MODE. When there is no log
 * entry, the activity finishes before any layout exists. The dialog buttons are handled by
 * listener objects that receive this activity and an index, and every click handler relies on
 * logFileInfo having been set by onCreate.
 */
package com.privomex.light.meter.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.handlers.DialogDismissListener;
import app.ui.handlers.HideOnTextWatcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.privomex.light.meter.R;

import model.LogFileInfo;
import utils.AppUtils;

/**
 * 记录数据详细
 * <p/>
 */
public class HisDetailActivity extends BaseActivity {
	/**
	 * Mode passed to the LogFileTask started from onCreate; the get-file action on Android 11 and
	 * later passes 1 instead.
	 */
	public static final int		DEFAULT_MODE				= 0;

	@BindView(R.id.chart1)
	LineChart					mChart;

	@BindView(R.id.layout_progress)
	View						vProgress;
	@BindView(R.id.ll_content)
	View						vgContent;
	@BindView(R.id.tv_title)
	TextView					tvTitle;
	@BindView(R.id.tv_notes)
	TextView					tvNotes;
	@BindView(R.id.tv_duration)
	TextView					tvDuration;
	@BindView(R.id.tv_min)
	TextView					tvMin;
	@BindView(R.id.tv_max)
	TextView					tvMax;
	@BindView(R.id.tv_avg)
	TextView					tvAvg;
	@BindView(R.id.line_notes)
	View						vLineNote;
	@BindView(R.id.ll_item_notes)
	View						vItemNote;

	@BindView(R.id.tv_log_file_name)
	TextView					tvLogFileName;
	@BindView(R.id.iv_rename_file)
	ImageView					ivRename;

	/**
	 * Set when the mode-1 LogFileTask starts, so repeated taps on Android 11 and later start it
	 * only once; nothing in this class sets it back to false.
	 */
	public boolean				logFileRequested			= false;

	/**
	 * Log entry read from the intent; it is non-null in every click handler because onCreate
	 * finishes the activity when the extra is absent.
	 */
	public LogFileInfo			logFileInfo;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		logFileInfo = null;
		Intent intent = getIntent();
		// getSerializableExtra returns null when the extra is missing, which the check below
		// treats the same as a missing intent.
		if (intent != null)
			logFileInfo = (LogFileInfo) intent.getSerializableExtra("LOG_FILE_INFO");

		if (logFileInfo == null) {
			// Finishing before setContentView and bind means no view fields are bound, so nothing
			// after this point may run.
			finish();
			return;
		}

		setContentView(R.layout.activity_his_detail);
		ButterKnife.bind(this);

		tvTitle.setText(AppUtils.formatTitle(logFileInfo.title));

		// Content stays hidden behind the progress view while the task started with DEFAULT_MODE runs.
		vgContent.setVisibility(View.GONE);
		vProgress.setVisibility(View.VISIBLE);

		new LogFileTask(this, DEFAULT_MODE).execute();
	}

	@OnClick(R.id.iv_get_file)
	public void onGetLogFile() {
		// Below Android 11 a guide dialog is shown on the first two taps, counted in the settings
		// preferences: count 0 shows it and stores 1, count 1 shows it and stores 2, and from
		// count 2 on the tap shares the file directly.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
			// android 11
			SharedPreferences sharedPrefs = getSharedPreferences("settings", MODE_PRIVATE);
			int curCount = sharedPrefs.getInt("COUNT_OPEN_GUIDE_GET_FILES", 0);
			if (curCount < 2) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_theme1);
				builder.setMessage(getString(R.string.msg_guide_get_files));
				builder.setPositiveButton(R.string.dlg_button_ok, new DialogButtonListener(this, 0));
				builder.setNegativeButton(R.string.dlg_button_cancel, null);
				Dialog dialog = builder.create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();

				// The count goes up as soon as the dialog is shown, whether or not the user then
				// presses OK.
				sharedPrefs = getSharedPreferences("settings", MODE_PRIVATE);
				curCount = sharedPrefs.getInt("COUNT_OPEN_GUIDE_GET_FILES", 0);
				curCount++;

				SharedPreferences.Editor ed = sharedPrefs.edit();
				ed.putInt("COUNT_OPEN_GUIDE_GET_FILES", curCount);
				ed.apply();
			} else
				onShareFile();
		} else {
			if (!logFileRequested) {
				logFileRequested = true;
				// From Android 11 on, the file is fetched by a LogFileTask in mode 1 instead of
				// going through the guide and share path.
				new LogFileTask(this, 1).execute();
			}
		}
	}

	@OnClick(R.id.iv_rename_file)
	public void onRenameLogFile() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_theme1);
		builder.setTitle(R.string.rename_file);

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.dlg_rename_log_file, null);
		builder.setView(v);
		EditText ed = (EditText) v.findViewById(R.id.ed_file_name);
		ImageView ivClear = (ImageView) v.findViewById(R.id.iv_clear);
		TextView tvErrorMessage = (TextView) v.findViewById(R.id.tv_msg_err);
		// Split the file name into base name and extension
		String fileName = logFileInfo.fileName;
		String ext = "";
		// lastIndexOf splits at the last dot: "a.b.csv" gives base "a.b" and extension ".csv",
		// "notes" gives "notes" and "", and ".csv" gives an empty base.
		int index = fileName.lastIndexOf(".");
		if (index >= 0) {
			ext = fileName.substring(index);
			fileName = fileName.substring(0, index);
		}
		// The array holds the base name and the extension; only the base goes into the text field,
		// and the whole array goes to the OK button's listener.
		String[] arr = new String[] { fileName, ext };
		ed.setText(arr[0]);
		ivClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ed.setText(""); //$NON-NLS-1$
				ed.requestFocus();
			}
		});
		ed.addTextChangedListener(new HideOnTextWatcher(tvErrorMessage, 3));

		final AlertDialog dialog = builder.create();
		// Touches outside do not close the dialog, so it ends through its own buttons or the back
		// key.
		dialog.setCanceledOnTouchOutside(false);

		TextView cancelButton = (TextView) v.findViewById(R.id.tv_cancel);
		TextView okButton = (TextView) v.findViewById(R.id.tv_ok);
		// The cancel and OK views come from the inflated layout rather than the builder, so the
		// created dialog is handed to their listeners.
		cancelButton.setOnClickListener(new DialogDismissListener(dialog, 0));
		okButton.setOnClickListener(new InputDialogClickListener(this, ed, tvErrorMessage, arr, dialog, 2));
		dialog.show();
	}

	@OnClick(R.id.iv_delete)
	public void onDeleteFile() {
		AlertDialog.Builder builder = new AlertDialog.Builder(HisDetailActivity.this, R.style.dialog_theme1);
		builder.setTitle(R.string.mi_delete);

		builder.setMessage(getString(R.string.dlg_his_delete_msg));
		// Index 1 tells the delete confirmation apart from the get-file guide, which uses the same
		// listener class with index 0.
		builder.setPositiveButton(R.string.msg_yes, new DialogButtonListener(this, 1));
		builder.setNegativeButton(R.string.msg_no, null);

		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@OnClick(R.id.iv_share)
	public void onShareFile() {
		// Shares the log file by its absolute path; onGetLogFile also calls this once the guide
		// has been shown twice below Android 11.
		AppUtils.shareFile(this, logFileInfo.file.getAbsolutePath());
	}

}
