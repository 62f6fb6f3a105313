/*
 * Sends every debounced click to RemoveAdsActivity.btPayClick; the stored mode does not change
 * which handler runs.
 */
package app.ui.handlers;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.privomex.light.meter.ui.RemoveAdsActivity;

/**
 * The remove-ads screen's clicks: the pay button, mode 1, runs btPayClick.
 */
public final class PayClickListener extends DebouncingOnClickListener {
    public final RemoveAdsActivity activity;
    public final int mode;

    public PayClickListener(RemoveAdsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Debouncing drops a quick second tap, so a double tap does not call btPayClick twice.
     */
    @Override
    public final void doClick(View v) {
        activity.btPayClick();
    }
}
