package com.privomex.light.meter.ui;

public final class SplashHider {
    public final MainActivity activity;

    public SplashHider(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Drops the interstitial. When adShowType is 2, settings open; otherwise the splash ends and
     * the main screen shows with measuring running.
     */
    public final void onSplashFinished() {
        this.activity.interstitialAd = null;
        if (this.activity.adShowType == 2) {
            this.activity.openSettings();
        } else {
            this.activity.finishSplash();
        }
    }
}
