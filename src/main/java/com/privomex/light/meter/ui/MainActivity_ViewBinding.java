/*
 * Binds the main meter screen: it looks up the gauge, statistics texts, chart, unit texts,
 * containers and splash root by id into MainActivity's fields. It also wires nine clickable views
 * to MainActivityAction listeners, then reverses all of this in unbind. Lookups go through
 * ButterKnife's Utils, so a missing id or a view of the wrong type stops construction with an
 * exception quoting the field description. Each clickable view is kept in its own field so that
 * unbind can clear its listener. unbind clears target first and throws on a second call, so it
 * must run only once per binding.
 */
package com.privomex.light.meter.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.privomex.light.meter.R;

import butterknife.internal.Utils;
import app.ui.handlers.MainActivityAction;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
	/**
	 * Activity being bound; a null value marks a binding that has already been unbound.
	 */
	public MainActivity target;

	public View viewSave;
	public View viewPlayPause;
	public View viewReset;
	public View viewSetting;
	public View viewCloseStatistic;
	public View viewShowHideGraph;
	public View viewChangeUnit;
	public View viewInfo;
	public View viewChangeFace;

	public MainActivity_ViewBinding(MainActivity target, View source) {
		super(target, source);

		this.target = target;

		target.rootLayout = Utils.castView(Utils.findRequiredView(source, R.id.root, "field 'rootLayout'"), R.id.root, "field 'rootLayout'", ViewGroup.class);
		// The gauge is cast to SpeedometerView, so the layout's ometer_db view must be of that
		// type or a subclass.
		target.ometer = Utils.castView(Utils.findRequiredView(source, R.id.ometer_db, "field 'ometer'"), R.id.ometer_db, "field 'ometer'", SpeedometerView.class);
		target.tvMin = Utils.castView(Utils.findRequiredView(source, R.id.tv_db_min, "field 'tvMin'"), R.id.tv_db_min, "field 'tvMin'", TextView.class);
		target.tvMax = Utils.castView(Utils.findRequiredView(source, R.id.tv_db_max, "field 'tvMax'"), R.id.tv_db_max, "field 'tvMax'", TextView.class);
		target.tvAvg = Utils.castView(Utils.findRequiredView(source, R.id.tv_db_avg, "field 'tvAvg'"), R.id.tv_db_avg, "field 'tvAvg'", TextView.class);
		target.tvTotalTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_total_time, "field 'tvTotalTime'"), R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);

		View view;
		// The play/pause icon is both a field and a click target, so one lookup feeds both.
		view = Utils.findRequiredView(source, R.id.iv_playpause, "field 'ivPlayPause' and method 'onClickPlayPause'");
		target.ivPlayPause = Utils.castView(view, R.id.iv_playpause, "field 'ivPlayPause'", ImageView.class);
		viewPlayPause = view;
		// MainActivityAction indices run from 0 to 8, one per clickable view in the order wired
		// here: play/pause, save, reset, settings, close statistic, show/hide graph, change unit,
		// info, change face.
		view.setOnClickListener(new MainActivityAction(target, 0));

		target.mChart = Utils.castView(Utils.findRequiredView(source, R.id.chart1, "field 'mChart'"), R.id.chart1, "field 'mChart'", LineChart.class);

		target.vgOmeterAnalogContainer = Utils.castView(Utils.findRequiredView(source, R.id.vg_ometer_analog_container, "field 'vgOmeterAnalogContainer'"),
				R.id.vg_ometer_analog_container, "field 'vgOmeterAnalogContainer'", ViewGroup.class);
		target.vgDigitalContainer = Utils.castView(Utils.findRequiredView(source, R.id.ll_digital, "field 'vgDigitalContainer'"), R.id.ll_digital, "field 'vgDigitalContainer'",
				ViewGroup.class);
		target.tvCurValue = Utils.castView(Utils.findRequiredView(source, R.id.tv_curValue, "field 'tvCurValue'"), R.id.tv_curValue, "field 'tvCurValue'", TextView.class);
		target.tvUnit = Utils.castView(Utils.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'"), R.id.tv_unit, "field 'tvUnit'", TextView.class);

		target.ivBtChangeOmeterDigital = Utils.castView(Utils.findRequiredView(source, R.id.iv_change_ometer, "field 'ivBtChangeOmeterDigital'"), R.id.iv_change_ometer,
				"field 'ivBtChangeOmeterDigital'", ImageView.class);

		target.ivBtChangeOmeterAnalog = Utils.castView(Utils.findRequiredView(source, R.id.iv_change_ometer_analog, "field 'ivBtChangeOmeterAnalog'"), R.id.iv_change_ometer_analog,
				"field 'ivBtChangeOmeterAnalog'", ImageView.class);

		target.vgStatisticContainer = Utils.castView(Utils.findRequiredView(source, R.id.ll_statistic_container, "field 'vgStatisticContainer'"),
				R.id.ll_statistic_container, "field 'vgStatisticContainer'", ViewGroup.class);
		target.tvUnitNext = Utils.castView(Utils.findRequiredView(source, R.id.tv_unit_will_change, "field 'tvUnitNext'"), R.id.tv_unit_will_change, "field 'tvUnitNext'",
				TextView.class);

		view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'onClickSave'");
		target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", ImageView.class);
		this.viewSave = view;
		view.setOnClickListener(new MainActivityAction(target, 1));

		target.vgSplashRoot = Utils.castView(Utils.findRequiredView(source, R.id.vg_splash_root, "field 'vgSplashRoot'"), R.id.vg_splash_root, "field 'vgSplashRoot'",
				ViewGroup.class);

		// From here on the views are bound only for clicks and get no activity field, so their
		// description strings name just the method.
		view = Utils.findRequiredView(source, R.id.iv_reset, "method 'onClickReset'");
		this.viewReset = view;
		view.setOnClickListener(new MainActivityAction(target, 2));

		view = Utils.findRequiredView(source, R.id.iv_setting, "method 'openSettings'");
		this.viewSetting = view;
		view.setOnClickListener(new MainActivityAction(target, 3));

		view = Utils.findRequiredView(source, R.id.iv_close_statistic, "method 'clickCloseStatistic'");
		this.viewCloseStatistic = view;
		view.setOnClickListener(new MainActivityAction(target, 4));

		view = Utils.findRequiredView(source, R.id.iv_show_hide_graph, "method 'clickShowHideGraph'");
		this.viewShowHideGraph = view;
		view.setOnClickListener(new MainActivityAction(target, 5));

		view = Utils.findRequiredView(source, R.id.fl_change_unit, "method 'clickChangeUnit'");
		this.viewChangeUnit = view;
		view.setOnClickListener(new MainActivityAction(target, 6));

		view = Utils.findRequiredView(source, R.id.iv_info, "method 'onShowLuxInfo'");
		this.viewInfo = view;
		view.setOnClickListener(new MainActivityAction(target, 7));

		// The face change is wired on the container rather than on either change icon bound above,
		// so a tap anywhere in the container is received.
		view = Utils.findRequiredView(source, R.id.ll_change_face_container, "method 'changeOmeterFace'");
		this.viewChangeFace = view;
		view.setOnClickListener(new MainActivityAction(target, 8));

	}

	@Override
	public final void unbind() {
		MainActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		// Clearing target first makes any later unbind throw, even if a step below fails.
		this.target = null;

		// Every field filled in the constructor is set to null here, so a field added there must
		// also be cleared here.
		target.rootLayout = null;
		target.ometer = null;
		target.tvMin = null;
		target.tvMax = null;
		target.tvAvg = null;
		target.tvTotalTime = null;
		target.ivPlayPause = null;

		target.mChart = null;
		target.vgOmeterAnalogContainer = null;
		target.vgDigitalContainer = null;

		target.tvCurValue = null;
		target.tvUnit = null;
		target.ivBtChangeOmeterDigital = null;
		target.ivBtChangeOmeterAnalog = null;

		target.vgStatisticContainer = null;
		target.tvUnitNext = null;

		target.ivSave = null;
		target.vgSplashRoot = null;

		// Each kept clickable view loses its listener and the binding drops its reference; a new
		// clickable view needs a matching pair of lines here.
		viewPlayPause.setOnClickListener(null);
		viewPlayPause = null;

		viewSave.setOnClickListener(null);
		viewSave = null;

		viewReset.setOnClickListener(null);
		viewReset = null;

		viewSetting.setOnClickListener(null);
		viewSetting = null;

		viewCloseStatistic.setOnClickListener(null);
		viewCloseStatistic = null;

		viewShowHideGraph.setOnClickListener(null);
		viewShowHideGraph = null;

		viewChangeUnit.setOnClickListener(null);
		viewChangeUnit = null;

		viewInfo.setOnClickListener(null);
		viewInfo = null;

		viewChangeFace.setOnClickListener(null);
		viewChangeFace = null;

		// The base binding is unbound last.
		super.unbind();
	}
}
