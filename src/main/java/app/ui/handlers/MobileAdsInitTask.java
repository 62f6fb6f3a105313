/*
 * Runs MobileAds.initialize in an AsyncTask's doInBackground. AdInitListener then loads ads on the
 * main thread using reload. If initialize throws, the error is recorded in Crashlytics and
 * onInterstitialSkipped runs instead.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.privomex.light.meter.ui.MainActivity;

public final class MobileAdsInitTask extends AsyncTask<Void, Void, Void> {
    public final MainActivity activity;
    public final boolean reload;

    public MobileAdsInitTask(MainActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    @Override
    public final Void doInBackground(Void[] sources) {
        try {
            MobileAds.initialize(this.activity, new AdInitListener(this));
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            // Posted to the main looper because doInBackground runs off the UI thread.
            new Handler(Looper.getMainLooper()).post(this.activity::onInterstitialSkipped);
        }
        return null;
    }
}
