package com.privomex.light.meter.ui;

import android.view.View;

public final class SplashHider {
    public final MainActivity activity;

    public SplashHider(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Drops the interstitial. When adShowType is 2, settings open instead of the main layout being
     * shown.
     */
    public final void onSplashFinished() {
        this.activity.interstitialAd = null;
        if (this.activity.adShowType == 2) {
            this.activity.openSettings();
        } else {
            this.activity.vgSplashRoot.setVisibility(View.GONE);
            this.activity.rootLayout.setVisibility(View.VISIBLE);
        }
    }
}
