/*
 * Shows the price for removing ads and starts the purchase when the pay button is tapped, using
 * the paymentUtils held by the base activity and creating it when it does not exist yet.
 */
package com.privomex.light.meter.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import billing.PaymentUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privomex.light.meter.R;

import tasks.PayRetryRunnable;

public class RemoveAdsActivity extends BaseActivity {

	@BindView(R.id.tv_price)
	TextView tvPrice;

	@OnClick(R.id.bt_choice_pay)
	public void btPayClick() {
		// When billing is already set up the purchase starts at once, and a false result shows a
		// failure alert; otherwise billing is created and a PayRetryRunnable is scheduled 1000 ms
		// later with the same Handler.
		if (paymentUtils != null) {
			if (!paymentUtils.purchase())
				showAlert(this, R.string.iap_alert_title_failure, R.string.iap_system_fail, false);
		} else {
			showLoading();
			PaymentUtils pu = new PaymentUtils(this, this, false);
			paymentUtils = pu;
			final Handler handler = new Handler();
			handler.postDelayed(new PayRetryRunnable(this, handler), 1000L);
		}
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_remove_ads);
		ButterKnife.bind(this);

		final TextView tvTextView = tvPrice;
		if (paymentUtils != null)
			showPrice(tvTextView);
		else {
			showLoading();
			PaymentUtils pu = new PaymentUtils(this, this, false);
			paymentUtils = pu;
			final Handler handler = new Handler();
			// When billing is created here, the price is shown one second later rather than
			// immediately.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Show price
					showPrice(tvTextView);
				}
			}, 1000L);
		}
	}
}
