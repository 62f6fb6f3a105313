package tasks;

import android.os.Handler;

import com.privomex.light.meter.R;
import com.privomex.light.meter.ui.BaseActivity;

/**
 * Runs after the wait that lets the billing connection come up: hides the loading and purchases,
 * showing the failure alert when no purchase can start.
 */
public final class PayRetryRunnable implements Runnable {
    public final BaseActivity activity;
    public final Handler handler;

    public PayRetryRunnable(BaseActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        activity.hideLoading();
        if (!activity.paymentUtils.purchase()) {
            activity.showAlert(activity, R.string.iap_alert_title_failure, R.string.iap_system_fail, false);
        }
    }
}
