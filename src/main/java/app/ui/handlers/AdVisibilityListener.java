package app.ui.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.privomex.light.meter.ui.BaseActivity;
import com.privomex.light.meter.ui.SettingsActivity;

import app.ads.AdsHelper;

/**
 * Mode 0 drives the shared banner in AdsHelper for MainActivity. Any other mode drives the ad view
 * of SettingsActivity, so the host must be one or the cast throws.
 */
public final class AdVisibilityListener extends AdListener {
    public final int mode;
    public final BaseActivity activity;

    public AdVisibilityListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAdClicked() {
        switch (mode) {
            case 0:
                // A clicked banner is hidden and its reference cleared. Later load or open callbacks
                // then find null and do nothing.
                View bannerView = AdsHelper.bannerView;
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                    AdsHelper.bannerView = null;
                }
                // The click time in epoch milliseconds is stored under KEY_LAST_CLICK in
                // "ads_pref". apply() writes it to disk asynchronously.
                SharedPreferences.Editor editor = activity.getSharedPreferences("ads_pref", Context.MODE_PRIVATE).edit();
                editor.putLong("KEY_LAST_CLICK", System.currentTimeMillis());
                editor.apply();
                break;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) activity;
                View adView = settingsActivity.adView;
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                    settingsActivity.adView = null;
                }
                SharedPreferences.Editor prefs = settingsActivity.getSharedPreferences("ads_pref", Context.MODE_PRIVATE).edit();
                prefs.putLong("KEY_LAST_CLICK", System.currentTimeMillis());
                prefs.apply();
                break;
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (this.mode) {
            case 0:
                super.onAdLoaded();
                View bannerView = AdsHelper.bannerView;
                if (bannerView != null) {
                    // The view is shown only if it has not been cleared by a click.
                    bannerView.setVisibility(View.VISIBLE);
                    break;
                }
                break;
            default:
                View adView = ((SettingsActivity) this.activity).adView;
                if (adView != null) {
                    adView.setVisibility(View.VISIBLE);
                    break;
                }
                break;
        }
    }

    @Override
    public final void onAdOpened() {
        switch (this.mode) {
            case 0:
                // Opening an ad is recorded like a click, but only while the view is still held. A
                // click followed by an open therefore records just once.
                if (AdsHelper.bannerView != null) {
                    onAdClicked();
                    break;
                }
                break;
            default:
                if (((SettingsActivity) this.activity).adView != null) {
                    onAdClicked();
                    break;
                }
                break;
        }
    }
}
