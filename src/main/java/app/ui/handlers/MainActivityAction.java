/*
 * Click listener shared by many MainActivity controls: mode, fixed at construction, selects which
 * MainActivity handler doClick calls. It extends ButterKnife's DebouncingOnClickListener, which
 * filters rapid repeated clicks before calling doClick.
 */
package app.ui.handlers;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.privomex.light.meter.ui.MainActivity;

public final class MainActivityAction extends DebouncingOnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MainActivityAction(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        switch (mode) {
            case 0:
                activity.onClickPlayPause();
                break;
            case 1:
                activity.onClickSave();
                break;
            case 2:
                activity.onClickReset();
                break;
            case 3:
                activity.openSettings();
                break;
            case 4:
                activity.clickCloseStatistic();
                break;
            case 5:
                activity.clickShowHideGraph();
                break;
            case 6:
                activity.clickChangeUnit();
                break;
            case 7:
                activity.onShowLuxInfo();
                break;
            // Every mode above 7, and any negative mode, lands here and changes the meter face. A
            // new control therefore needs its own case before default.
            default:
                activity.changeOmeterFace();
                break;
        }
    }
}
