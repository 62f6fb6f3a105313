/*
 * Binds the price text into a RemoveAdsActivity and sets a PayClickListener with index 1 on the
 * pay button, keeping the button so unbind can remove the listener.
 */
package com.privomex.light.meter.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;
import app.ui.handlers.PayClickListener;

import com.privomex.light.meter.R;

public class RemoveAdsActivity_ViewBinding extends BaseActivity_ViewBinding {
	/**
	 * Null after unbind, which makes a second unbind throw.
	 */
	public RemoveAdsActivity target;

	public View viewPay;

	public RemoveAdsActivity_ViewBinding(RemoveAdsActivity target, View source) {
		super(target, source);

		this.target = target;

		target.tvPrice = Utils.castView(Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'", TextView.class);
		View view = Utils.findRequiredView(source, R.id.bt_choice_pay, "method 'btPayClick'");
		this.viewPay = view;
		view.setOnClickListener(new PayClickListener(target, 1));

	}

	@Override
	public final void unbind() {
		RemoveAdsActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.tvPrice = null;

		// The pay button's listener is removed before the base binding is unbound.
		viewPay.setOnClickListener(null);
		viewPay = null;

		super.unbind();
	}
}
