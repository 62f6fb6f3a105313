/*
 * Completion callback handed to MobileAds.initialize by MobileAdsInitTask. Whatever the status, it
 * posts adManager.loadAds with the task's reload flag to the main looper.
 */
package app.ui.handlers;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {
    public final MobileAdsInitTask task;

    public AdInitListener(MobileAdsInitTask task) {
        this.task = task;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        Handler handler = new Handler(Looper.getMainLooper());
        boolean reload = this.task.reload;
        handler.post(() -> this.task.activity.adManager.loadAds(reload));
    }
}
