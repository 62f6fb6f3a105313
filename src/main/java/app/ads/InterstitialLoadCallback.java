/*
 * Handles the result of an interstitial load for the splash flow: on success it keeps the ad on
 * the activity and, once only, either shows it and records the time or reports a skip if the
 * activity is paused; on failure it clears the stored ad and reports a skip unless already
 * handled, and a dismissed or failed show hands control back through FullScreenDismissCallback.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.privomex.light.meter.ui.MainActivity;
import com.privomex.light.meter.ui.SplashHider;

/**
 * Callback fired when interstitial load completes (success or failure).
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final SplashHider controller;

    public InterstitialLoadCallback(SplashHider ctrl) {
        this.controller = ctrl;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        if (ad == null) return;
        MainActivity activity = controller.activity;
        if (!activity.isClosing()) {
            activity.interstitialAd = ad;
            // adHandled makes the show-or-skip choice happen at most once, so a later load result
            // only stores the ad without showing it.
            if (!activity.adHandled) {
                activity.adHandled = true;
                if (!activity.isPaused) {
                    activity.adShowType = 1;
                    ad.show(activity);
                    // Stored in the same "ads_pref" file AdsHelper reads, under
                    // KEY_LAST_SHOW_FULL_ADS.
                    SharedPreferences.Editor editor = activity.getSharedPreferences("ads_pref", Context.MODE_PRIVATE).edit();
                    editor.putLong("KEY_LAST_SHOW_FULL_ADS", System.currentTimeMillis());
                    editor.apply();
                } else {
                    activity.onInterstitialSkipped();
                }
            }
        }
        // Set full-screen callback after handling the loaded ad
        ad.setFullScreenContentCallback(new FullScreenDismissCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        MainActivity activity = controller.activity;
        if (!activity.isClosing()) {
            activity.interstitialAd = null;
            if (!activity.adHandled) {
                activity.onInterstitialSkipped();
            }
        }
    }
}
