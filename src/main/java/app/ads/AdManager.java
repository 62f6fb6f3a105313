package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.privomex.light.meter.R;
import com.privomex.light.meter.ui.DialogExitFragment;
import com.privomex.light.meter.ui.MainActivity;
import com.privomex.light.meter.ui.SplashHider;

import app.ui.handlers.AdVisibilityListener;

/**
 * Loads the main screen's ads once the ads SDK is initialised, and only while AdsHelper allows
 * ads: the exit dialog's banner and, for the splash, the full-screen ad.
 */
public final class AdManager {
    public final Context context;
    public final MainActivity activity;
    public final boolean loadBanner;

    public AdManager(Context context, MainActivity activity, boolean loadBanner) {
        this.context = context;
        this.activity = activity;
        this.loadBanner = loadBanner;
    }

    /** Reload is true for the splash, which waits for the full-screen ad. */
    public void loadAds(boolean reload) {
        if (!AdsHelper.shouldShowAds(context)) {
            return;
        }
        if (loadBanner) {
            AdSize adSize = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(context, DialogExitFragment.adSize);
            AdsHelper.bannerView = AdsHelper.createBanner(context, context.getString(R.string.adsid_banner_exit_dialog), adSize, new AdVisibilityListener(activity, 0));
        }
        if (reload) {
            InterstitialAd.load(context, context.getString(R.string.adsid_interstitial_splash), new AdRequest.Builder().build(), new InterstitialLoadCallback(new SplashHider(activity)));
        }
    }
}
