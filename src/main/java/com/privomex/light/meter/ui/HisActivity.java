/*
 * Lists the saved logs in a RecyclerView through HisAdapter, which gets logFiles itself and whose
 * selectionMode and selected fields this screen writes. LogLoadTask is started with this screen
 * after the progress view is shown. A log opened from its row menu comes back through
 * onActivityResult with request code 123, and the rename or removal is applied to currentLog in
 * place. The toolbar toggles selection mode and asks before deleting the selection or every log.
 */
package com.privomex.light.meter.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.handlers.HisHost;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privomex.light.meter.R;

import java.io.File;
import java.util.ArrayList;

import model.LogFileInfo;

/**
 * History screen: the saved logs, newest first.
 */
public class HisActivity extends BaseActivity implements HisHost {

	@BindView(R.id.rv_his)
	RecyclerView				recyclerView;
	@BindView(R.id.layout_progress)
	public View					vProgress;
	@BindView(R.id.iv_delete_selected)
	View						ivDeleteSelected;

	/**
	 * Raw list shared by reference with HisAdapter, so a change here shows in the list after
	 * notifyDataSetChanged.
	 */
	public final ArrayList		logFiles					= new ArrayList();
	public HisAdapter			adapter;
	/**
	 * The log whose detail screen was opened last.
	 */
	public LogFileInfo			currentLog;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_his);
		ButterKnife.bind(this);

		// This screen goes in as both remaining arguments; per HisHost, the adapter casts its host
		// back to this screen.
		adapter = new HisAdapter(logFiles, this, this);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);

		// Made visible before the load task runs, while logFiles is still empty.
		vProgress.setVisibility(View.VISIBLE);
		new LogLoadTask(this, 0).execute();
	}

	public void setSelectionMode(boolean selectionMode) {
		adapter.selectionMode = selectionMode;
		// Entering or leaving selection mode always starts with nothing selected, and the full
		// redraw rebinds every row with the new mode.
		adapter.selected.clear();
		ivDeleteSelected.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	@OnClick(R.id.iv_select)
	public void onClickSelect() {
		setSelectionMode(!adapter.selectionMode);
	}

	@OnClick(R.id.iv_delete_selected)
	public void onDeleteSelected() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_theme1);
		builder.setTitle(R.string.mi_delete);
		builder.setMessage(getString(R.string.dlg_his_delete_selected_msg));
		// The adapter's own selected collection is handed to the listener, in mode 0.
		builder.setPositiveButton(R.string.msg_yes, new HisDeleteListener(this, adapter.selected, 0));
		builder.setNegativeButton(R.string.msg_no, null);
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@OnClick(R.id.iv_delete_all)
	public void onDeleteAll() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_theme1);
		builder.setTitle(R.string.mi_delete_all);
		builder.setMessage(getString(R.string.dlg_his_delete_all_msg));
		builder.setPositiveButton(R.string.msg_yes, new DialogButtonListener(this, 2));
		builder.setNegativeButton(R.string.msg_no, null);
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The detail screen reports a rename with the new path, and a delete with a plain
		// RESULT_OK.
		if (requestCode != 123 || resultCode != RESULT_OK || currentLog == null)
			return;
		// A non-null NEW_FILE_PATH is a rename: setFile also resets fileName and title from the
		// new name. No extra, or no data at all, means the log was deleted, so it is dropped from
		// the list.
		String newPath = data == null ? null : data.getStringExtra("NEW_FILE_PATH");
		if (newPath != null)
			currentLog.setFile(new File(newPath));
		else
			logFiles.remove(currentLog);
		// One full redraw covers both branches.
		adapter.notifyDataSetChanged();
	}
}
