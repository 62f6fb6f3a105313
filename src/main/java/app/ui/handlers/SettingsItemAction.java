/*
 * Debounced click listener shared by the SettingsActivity rows. mode is set at construction and
 * picks which SettingsActivity onClickItem handler doClick calls. ButterKnife's base class drops
 * rapid repeat clicks before doClick runs.
 */
package app.ui.handlers;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.privomex.light.meter.ui.SettingsActivity;

public final class SettingsItemAction extends DebouncingOnClickListener {
    public final SettingsActivity activity;
    public final int mode;

    public SettingsItemAction(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        // Modes 0 to 9 each have a case, and any other value reaches default, so eleven handlers
        // are reachable.
        switch (mode) {
            case 0:
                activity.onClickItemCalibration();
                break;
            case 1:
                activity.onClickItemGuide();
                break;
            case 2:
                activity.onClickItemRate();
                break;
            case 3:
                activity.onClickItemRemoveAds();
                break;
            case 4:
                activity.onClickItemAutoSave();
                break;
            case 5:
                activity.onClickItemAutoRun();
                break;
            case 6:
                activity.onClickItemFeedback();
                break;
            case 7:
                activity.onClickItemHis();
                break;
            case 8:
                activity.onClickItemShare();
                break;
            case 9:
                activity.onClickItemUnit2();
                break;
            // Mode 10 lands here, and so does every mode above 9 and any negative mode. A new row
            // therefore needs its own case before default, or it would call onClickItemSetMax.
            default:
                activity.onClickItemSetMax();
                break;
        }
    }
}
