/*
 * Binds the detail screen's views into the fields of a HisDetailActivity and attaches a click
 * listener to each of its four action views, then undoes both in unbind. Each lookup uses
 * ButterKnife's Utils, which fails with an exception quoting the description string when the id is
 * missing or the view has the wrong type. The four clickable views are kept in fields so unbind
 * can remove their listeners. unbind must be called at most once, since it clears target first and
 * a second call throws.
 */
package com.privomex.light.meter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;
import app.ui.handlers.ActionClickListener;

import com.github.mikephil.charting.charts.LineChart;
import com.privomex.light.meter.R;

public class HisDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
	/**
	 * Activity whose fields are filled; it becomes null after unbind, which is how a repeated
	 * unbind is detected.
	 */
	public HisDetailActivity target;

	public View viewGetFile;
	public View viewRenameFile;
	public View viewShare;
	public View viewDelete;

	public HisDetailActivity_ViewBinding(HisDetailActivity target, View source) {
		super(target, source);

		this.target = target;

		target.mChart = Utils.castView(Utils.findRequiredView(source, R.id.chart1, "field 'mChart'"), R.id.chart1, "field 'mChart'", LineChart.class);
		target.vProgress = Utils.findRequiredView(source, R.id.layout_progress, "field 'vProgress'");
		target.vgContent = Utils.findRequiredView(source, R.id.ll_content, "field 'vgContent'");
		target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvNotes = Utils.castView(Utils.findRequiredView(source, R.id.tv_notes, "field 'tvNotes'"), R.id.tv_notes, "field 'tvNotes'", TextView.class);
		target.tvDuration = Utils.castView(Utils.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'"), R.id.tv_duration, "field 'tvDuration'", TextView.class);
		target.tvMin = Utils.castView(Utils.findRequiredView(source, R.id.tv_min, "field 'tvMin'"), R.id.tv_min, "field 'tvMin'", TextView.class);
		target.tvMax = Utils.castView(Utils.findRequiredView(source, R.id.tv_max, "field 'tvMax'"), R.id.tv_max, "field 'tvMax'", TextView.class);
		target.tvAvg = Utils.castView(Utils.findRequiredView(source, R.id.tv_avg, "field 'tvAvg'"), R.id.tv_avg, "field 'tvAvg'", TextView.class);
		target.vLineNote = Utils.findRequiredView(source, R.id.line_notes, "field 'vLineNote'");
		target.vItemNote = Utils.findRequiredView(source, R.id.ll_item_notes, "field 'vItemNote'");

		target.tvLogFileName = Utils.castView(Utils.findRequiredView(source, R.id.tv_log_file_name, "field 'tvLogFileName'"), R.id.tv_log_file_name, "field 'tvLogFileName'",
				TextView.class);
		View view;
		// The rename icon is both a bound field and a click target, so this one lookup serves
		// both, and its description names both.
		view = Utils.findRequiredView(source, R.id.iv_rename_file, "field 'ivRename' and method 'onRenameLogFile'");
		target.ivRename = Utils.castView(view, R.id.iv_rename_file, "field 'ivRename'", ImageView.class);

		viewRenameFile = view;
		// Each action view gets an ActionClickListener for the same activity with its own index: 0
		// rename, 1 share, 2 delete, 3 get file, matching the methods named in the description
		// strings.
		view.setOnClickListener(new ActionClickListener(target, 0));

		view = Utils.findRequiredView(source, R.id.iv_share, "method 'onShareFile'");
		this.viewShare = view;
		view.setOnClickListener(new ActionClickListener(target, 1));

		view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onDeleteFile'");
		this.viewDelete = view;
		view.setOnClickListener(new ActionClickListener(target, 2));

		view = Utils.findRequiredView(source, R.id.iv_get_file, "method 'onGetLogFile'");
		this.viewGetFile = view;
		view.setOnClickListener(new ActionClickListener(target, 3));

	}

	@Override
	public final void unbind() {
		HisDetailActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		// Cleared before anything else, so the check above rejects any later call.
		this.target = null;

		target.mChart = null;
		target.vProgress = null;
		target.vgContent = null;
		target.tvTitle = null;
		target.tvNotes = null;
		target.tvDuration = null;
		target.tvMin = null;
		target.tvMax = null;
		target.tvAvg = null;
		target.vLineNote = null;
		target.vItemNote = null;

		target.tvLogFileName = null;
		target.ivRename = null;

		// Removing the listeners from the kept views stops them from calling into the activity
		// after unbind.
		viewRenameFile.setOnClickListener(null);
		viewRenameFile = null;

		viewShare.setOnClickListener(null);
		viewShare = null;

		viewDelete.setOnClickListener(null);
		viewDelete = null;

		viewGetFile.setOnClickListener(null);
		viewGetFile = null;

		// The base binding is unbound last, after this class's own fields.
		super.unbind();
	}
}
