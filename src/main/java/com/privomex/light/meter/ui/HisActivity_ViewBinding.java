/*
 * Wires HisActivity's fields and toolbar clicks to views found in a source view, and undoes it in
 * unbind. Each required lookup fails at once when its id is missing from the layout, naming the
 * field or method given in its description string. The three click views are kept here so unbind
 * can detach their listeners.
 */
package com.privomex.light.meter.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privomex.light.meter.R;

/**
 * Binds HisActivity's views and click handlers.
 */
public class HisActivity_ViewBinding extends BaseActivity_ViewBinding {
	public HisActivity target;

	public View viewSelect;
	public View viewDeleteSelected;
	public View viewDeleteAll;

	public HisActivity_ViewBinding(final HisActivity target, View source) {
		super(target, source);

		this.target = target;

		// castView checks that the found view is a RecyclerView before it is assigned.
		target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.rv_his, "field 'recyclerView'"), R.id.rv_his, "field 'recyclerView'", RecyclerView.class);
		target.vProgress = Utils.findRequiredView(source, R.id.layout_progress, "field 'vProgress'");

		View view;
		view = Utils.findRequiredView(source, R.id.iv_select, "method 'onClickSelect'");
		viewSelect = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickSelect();
			}
		});

		// One view serves both the ivDeleteSelected field and the onDeleteSelected click, so a
		// single lookup fills both.
		view = Utils.findRequiredView(source, R.id.iv_delete_selected, "field 'ivDeleteSelected' and method 'onDeleteSelected'");
		target.ivDeleteSelected = view;
		viewDeleteSelected = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onDeleteSelected();
			}
		});

		view = Utils.findRequiredView(source, R.id.iv_delete_all, "method 'onDeleteAll'");
		viewDeleteAll = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onDeleteAll();
			}
		});
	}

	@Override
	public final void unbind() {
		// Clearing target first makes a second unbind throw instead of clearing the fields again.
		HisActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.vProgress = null;
		target.ivDeleteSelected = null;

		// Detaching the listeners stops the views from holding the anonymous listeners, which
		// reference the activity.
		viewSelect.setOnClickListener(null);
		viewSelect = null;
		viewDeleteSelected.setOnClickListener(null);
		viewDeleteSelected = null;
		viewDeleteAll.setOnClickListener(null);
		viewDeleteAll = null;

		super.unbind();
	}
}
